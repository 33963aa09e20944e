/*
 * Drives the picture reading screen. It loads chapter photos and danmu, sends danmu, handles
 * favourites and popularity counts, finishes daily tasks, loads price lists and places orders.
 * Each public method starts one or two independent requests through ApiClient, registers them with
 * addSubscription and routes their callbacks to one view method; no state is kept between calls.
 * Most requests show loading on start. The danmu load, the collected check and the popularity
 * updates stay silent and drop their errors. Values the response does not carry, such as type,
 * chapterId and extra, are captured by the callbacks and handed back with the result.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.CollectedData;
import com.tv.ciyuan.bean.DanmuData;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.IncludedPriceData;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.PictureDetailData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

public class PicturePresenter extends BasePresenter<PictureContract.PictureView> {
    /**
     * Loads all photos of chapterNumber; type goes back with them. Failures go to onDetailFailed
     * rather than a shared error callback.
     */
    public void loadPictureDetail(String bookId, String chapterNumber, String type) {
        addSubscription(ApiClient.getInstance().loadAllPhotos(chapterNumber, new HttpCallback<PictureDetailData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onDetailFailed(code, msg);
            }

            @Override
            public void onSuccess(PictureDetailData data) {
                view.showPictureDetail(data, type);
            }
        }));
    }

    /**
     * Starts two independent requests at once: the favourite itself, and a popularity increase
     * with code "3". The popularity request is sent whatever the favourite's outcome, and its
     * result is never seen.
     */
    public void addFavorite(final String pictureId) {
        addSubscription(ApiClient.getInstance().addFavorite(pictureId, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showCollectError(code, msg);
            }

            @Override
            public void onSuccess(BaseJson data) {
                view.showCollectSuccess();
            }
        }));
        // Same endpoint that recordPictureView calls with "2"; all three callbacks are empty.
        addSubscription(ApiClient.getInstance().increasePopularity("3", pictureId, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(BaseJson data) {

            }
        }));
    }

    /**
     * postSpitslot takes bookId before chapterNumber, the reverse of this method's parameters, so
     * the order is swapped on the call. On success the view gets the locally captured values, not
     * data from the response.
     */
    public void sendDanmu(final String content, final String color, final String chapterNumber, final String bookId) {
        addSubscription(ApiClient.getInstance().postSpitslot(content, color, bookId, chapterNumber, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onDanmuSendFailed(code, msg);
            }

            @Override
            public void onSuccess(BaseJson data) {
                view.showDanmuSent(content, color, bookId, chapterNumber);
            }
        }));

    }

    /**
     * Silent on start, and failures are dropped, so on error the view hears nothing. chapterId is
     * handed back so the view can match the danmu to its chapter.
     */
    public void loadDanmu(String pictureId, String chapterId) {
        addSubscription(ApiClient.getInstance().getDanmu(pictureId, chapterId, new HttpCallback<DanmuData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(DanmuData data) {
                view.showDanmu(data, chapterId);
            }
        }));
    }

    public void checkCollected(String pictureId) {
        addSubscription(ApiClient.getInstance().getCollected(pictureId, new HttpCallback<CollectedData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(CollectedData data) {
                // Only the exact string "1" counts as collected; "0", an empty string or null all
                // give false, because "1".equals(null) is false.
                view.setCollected("1".equals(data.getCollected()));
            }
        }));
    }

    /**
     * Unlike addFavorite, removing a favourite sends no popularity request.
     */
    public void removeFavorite(String pictureId) {
        addSubscription(ApiClient.getInstance().removeFavorites(pictureId, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showUncollectError(code, msg);
            }

            @Override
            public void onSuccess(BaseJson data) {
                view.showUncollectSuccess();
            }
        }));
    }


    /**
     * Only itemCode is sent. bookIds, itemValue, experience and gold are handed back unchanged to
     * showTaskFinished with the response.
     */
    public void finishTask(final String bookIds, final String itemCode, final String itemValue, final int experience, final int gold) {
        addSubscription(ApiClient.getInstance().finishDailyTask(itemCode, new HttpCallback<FinishDailyTaskData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showTaskError(code, msg);
            }

            @Override
            public void onSuccess(FinishDailyTaskData data) {
                // Errors go to showTaskError; on success the captured request values come first
                // and the response last.
                view.showTaskFinished(bookIds, itemValue, experience, gold, data);
            }
        }));
    }


    /**
     * id and type are sent to subscribe; extra is only captured and returned to showOrder3 as the
     * position.
     */
    public void loadOrderData(String id, String type, int extra) {
        addSubscription(ApiClient.getInstance().subscribe(id, type, new HttpCallback<OrderData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onOrderFailed(code, msg);
            }

            @Override
            public void onSuccess(OrderData data) {
                view.showOrder3(data, extra);
            }
        }));
    }

    /**
     * Fire-and-forget: no loading, no error handling, and nothing reaches the view.
     */
    public void recordPictureView(String bookId) {
        addSubscription(ApiClient.getInstance().increasePopularity("2", bookId, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(BaseJson data) {

            }
        }));
    }

    /**
     * The three price loads have the same shape, but each reports to its own success and error
     * callbacks, so they can run side by side without mixing results.
     */
    public void loadUrgePrices() {
        addSubscription(ApiClient.getInstance().getUrgePrices(new HttpCallback<IncludedPriceData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showUrgePricesError(code, msg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showUrgePrices(data.getList());
            }
        }));
    }

    /**
     * Boost prices: loading on start, showMopedPricesError on failure, and the list on success.
     */
    public void loadMopedPrices() {
        addSubscription(ApiClient.getInstance().getMopedPrices(new HttpCallback<IncludedPriceData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showMopedPricesError(code, msg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showMopedPrices(data.getList());
            }
        }));
    }

    /**
     * Gift prices: loading on start, showGiftPricesError on failure, and the list on success.
     */
    public void loadGiftPrices() {
        addSubscription(ApiClient.getInstance().getGiftPrices(new HttpCallback<IncludedPriceData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showGiftPricesError(code, msg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showGiftPrices(data.getList());
            }
        }));
    }

    /**
     * The int price is sent as its decimal string, for example 100 becomes "100". extra is only
     * echoed to showOrder with the result.
     */
    public void createOrder(String pictureId, String userId, int price, int extra) {
        addSubscription(ApiClient.getInstance().urgeOrder(pictureId, userId, price + "", new HttpCallback<OrderData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showOrderPriceError(code, msg);
            }

            @Override
            public void onSuccess(OrderData data) {
                view.showOrder(data, extra);
            }
        }));
    }

    /**
     * The boost (moped) order: the same parameters as createOrder, its own endpoint. The result
     * goes to showPayOrder and errors go to showCreateError.
     */
    public void mopedOrder(String pictureId, String userId, int price, int extra) {
        // The price is turned into a string the same way as in createOrder.
        addSubscription(ApiClient.getInstance().mopedOrder(pictureId, userId, price + "", new HttpCallback<OrderData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showCreateError(code, msg);
            }

            @Override
            public void onSuccess(OrderData data) {
                view.showPayOrder(data, extra);
            }
        }));
    }

    /**
     * Sends the order through giftOrder, with the price as a string; results go to showNewOrder
     * and errors to showPayError, with extra echoed back.
     */
    public void payOrder(String pictureId, String userId, int price, int extra) {
        addSubscription(ApiClient.getInstance().giftOrder(pictureId, userId, price + "", new HttpCallback<OrderData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showPayError(code, msg);
            }

            @Override
            public void onSuccess(OrderData data) {
                view.showNewOrder(data, extra);
            }
        }));
    }
}
