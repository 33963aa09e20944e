/*
 * Backs the novel screen. It loads detail and chapters, checks and changes favorite state, records
 * popularity, finishes a daily task, fetches price lists and places three kinds of order. Every
 * method sends its request through ApiClient and adds it to the base composite, so detachView ends
 * them all; addFavorite sends two. Several methods take ints such as position or type that are
 * never sent. These come back untouched in a callback, so the view can tie the result to what
 * asked. checkCollected and recordNovelView show no loading and stay silent on failure.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.CollectedData;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.IncludedPriceData;
import com.tv.ciyuan.bean.NovelChaptersData;
import com.tv.ciyuan.bean.NovelDetailData;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

import java.util.Collections;

/**
 * 小说Presenter
 */
public class NovelPresenter extends BasePresenter<NovelContract.NovelView> {

    public void loadChapters(String id) {
        // No loading is shown for this request, yet its failure still reaches the view.
        addSubscription(ApiClient.getInstance().getNovelChapters(id, new HttpCallback<NovelChaptersData>() {
            
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Chapter failures are reported even though loading was never shown.
                view.showChaptersError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(NovelChaptersData data) {
                // Reverses the server's list in place before showing it, so [a, b, c] becomes [c,
                // b, a], and that same list object goes to showChapters. An empty list stays
                // empty.
                Collections.reverse(data.getList());
                view.showChapters(data.getList());
            }
        }));
    }

    public void loadNovelDetail(String id, int position) {
        // position is not sent. It is captured for both callbacks, so the view knows which
        // position the detail or its error belongs to.
        addSubscription(ApiClient.getInstance().getNovelDetail(id, new HttpCallback<NovelDetailData>() {

            @Override
            public void onStart() {
                // Unlike loadChapters, this request shows loading while it runs.
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showNovelDetailError(errorNo, errorMsg, position);
            }

            @Override
            public void onSuccess(NovelDetailData data) {
                // Only the info part of the response reaches the view.
                view.showNovelDetail(data.getInfo(), position);
            }
        }));
    }

    public void checkCollected(String id) {
        // Runs quietly, with no loading on start and no report on failure, so setCollected is not
        // called at all when this request fails.
        addSubscription(ApiClient.getInstance().getCollected(id, new HttpCallback<CollectedData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // 不显示
            }

            @Override
            public void onSuccess(CollectedData data) {
                // Only the exact string "1" counts as collected. Any other value, null included,
                // gives false, because equals is called on the literal.
                view.setCollected("1".equals(data.getCollected()));
            }
        }));
    }

    /**
     * Urge price list. The view gets only data.getList().
     */
    public void loadUrgePrices() {
        addSubscription(ApiClient.getInstance().getUrgePrices(new HttpCallback<IncludedPriceData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Each price list has its own error callback instead of the shared showError.
                view.showUrgePricesError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showUrgePrices(data.getList());
            }
        }));
    }

    /**
     * Moped price list. The view gets only data.getList(), through showMopedPrices.
     */
    public void loadMopedPrices() {
        addSubscription(ApiClient.getInstance().getMopedPrices(new HttpCallback<IncludedPriceData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showMopedPricesError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showMopedPrices(data.getList());
            }
        }));
    }

    /**
     * Gift price list. The view gets only data.getList(), through showGiftPrices.
     */
    public void loadGiftPrices() {
        addSubscription(ApiClient.getInstance().getGiftPrices(new HttpCallback<IncludedPriceData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showGiftPricesError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showGiftPrices(data.getList());
            }
        }));
    }

    /**
     * Starts two independent requests. addFavorite reports to the view. The increasePopularity call
     * with "3" has empty callbacks and is sent whatever addFavorite returns.
     */
    public void addFavorite(String id) {
        addSubscription(ApiClient.getInstance().addFavorite(id, new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Collect failures go to showCollectError. The popularity request below has no way
                // to report.
                view.showCollectError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                view.showCollectSuccess();
            }
        }));

        // 不处理结果
        addSubscription(ApiClient.getInstance().increasePopularity("3", id, new HttpCallback<BaseJson>() {
            // Left empty, so this extra request neither shows loading nor reports its outcome.
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
            }

            @Override
            public void onSuccess(BaseJson json) {
            }
        }));
    }

    /**
     * Calls removeFavorites and reports through showUncollectError and showUncollectSuccess.
     */
    public void removeFavorite(String id) {
        addSubscription(ApiClient.getInstance().removeFavorites(id, new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showUncollectError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                view.showUncollectSuccess();
            }
        }));
    }

    public void buyNovel(String id, String way, int type) {
        // way is forwarded as given. type is not sent and returns only through showOrder2, so
        // buyNovel(id, way, 2) ends in showOrder2(data, 2).
        addSubscription(ApiClient.getInstance().subscribe(id, way, new HttpCallback<OrderData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Buy failures use showBuyError, apart from the order methods' error callbacks.
                view.showBuyError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(OrderData data) {
                // The whole order response goes to showOrder2, a callback separate from the
                // showOrder used by payOrder.
                view.showOrder2(data, type);
            }
        }));
    }

    /**
     * All callbacks are empty, so failures are silent and no loading state is shown. This call
     * passes "2", where addFavorite passes "3".
     */
    public void recordNovelView(String novelId) {
        addSubscription(ApiClient.getInstance().increasePopularity("2", novelId, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
            }

            @Override
            public void onSuccess(BaseJson json) {
            }
        }));
    }

    /**
     * Only itemCode is sent. bookIds, itemValue, experience and gold are captured and handed to
     * showTaskFinished together with the response.
     */
    public void finishDailyTask(String bookIds, String itemCode, String itemValue, int experience, int gold) {
        addSubscription(ApiClient.getInstance().finishDailyTask(itemCode, new HttpCallback<FinishDailyTaskData>() {
            @Override
            public void onStart() {
                // Shows loading while the task request runs, unlike the popularity calls.
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // A failure reports only code and message. The captured values are not passed on.
                view.showTaskError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(FinishDailyTaskData data) {
                // The response is passed alongside the captured values, so experience 10 and gold
                // 5 arrive exactly as given, untouched by data.
                view.showTaskFinished(bookIds, itemValue, experience, gold, data);
            }
        }));
    }

    public void payOrder(String id, String way, int price, int position) {
        // price goes out as a decimal string, 50 becoming "50". position stays local and returns
        // through showOrder.
        addSubscription(ApiClient.getInstance().urgeOrder(id, way, String.valueOf(price), new HttpCallback<OrderData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Failures here go to showOrderPriceError, while mopedOrder and createOrder each
                // use a different error callback.
                view.showOrderPriceError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(OrderData data) {
                view.showOrder(data, position);
            }
        }));
    }

    /**
     * The boost (moped) order: the same arguments as payOrder, its own endpoint. It reports through
     * showCreateError and showPayOrder.
     */
    public void mopedOrder(String id, String way, int price, int position) {
        addSubscription(ApiClient.getInstance().mopedOrder(id, way, String.valueOf(price), new HttpCallback<OrderData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showCreateError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(OrderData data) {
                view.showPayOrder(data, position);
            }
        }));
    }

    public void createOrder(String id, String way, int price, int position) {
        // Same shape as payOrder and mopedOrder, but sent to giftOrder: price 30 goes out as "30",
        // and position comes back through showNewOrder.
        addSubscription(ApiClient.getInstance().giftOrder(id, way, String.valueOf(price), new HttpCallback<OrderData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Gift-order failures go to showPayError.
                view.showPayError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(OrderData data) {
                // position comes back as passed, so a call with position 4 ends in
                // showNewOrder(data, 4).
                view.showNewOrder(data, position);
            }
        }));
    }

}
