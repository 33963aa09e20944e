/*
 * Serves a guess-love screen that also offers favorites and paid actions on a work. Every method
 * starts its request through ApiClient and adds the subscription to the base composite, so
 * detachView can end it; addFavorite starts two. Each callback's three stages map onto view
 * methods. All but loadGuessLove show loading on start. Price lists are fetched apart from the
 * orders that use them. The order methods hand the caller's type back untouched, so the view can
 * match a result to the choice that started it.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.bean.IncludedPriceData;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 猜你喜欢Presenter
 */
public class GuessLovePresenter extends BasePresenter<GuessLoveContract.GuessLoveView> {

    public void loadGuessLove(String id) {
        // The id is forwarded as given. Nothing is cached, so each call issues a new request.
        addSubscription(ApiClient.getInstance().getGuessLove(id, new HttpCallback<GuessLoveData>() {

            // Left empty, so this request shows no loading indicator while it runs.
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // The server code and message are dropped, so the view learns only that the
                // request failed.
                view.showGuessLoveFailed();
            }

            @Override
            public void onSuccess(GuessLoveData data) {
                view.showGuessLove(data);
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
                // Price-list failures have their own callbacks, not the shared showError.
                view.showUrgePricesError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showUrgePrices(data.getList());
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
     * Starts two independent requests. The increasePopularity call with "3" has empty callbacks and
     * does not wait for addFavorite, so it is sent whether addFavorite succeeds or fails.
     */
    public void addFavorite(String id) {
        addSubscription(ApiClient.getInstance().addFavorite(id, new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Errors from adding go to showCollectError. The popularity request below never
                // reports at all.
                view.showCollectError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                view.showCollectSuccess();
            }
        }));

        // 不处理结果
        addSubscription(ApiClient.getInstance().increasePopularity("3", id, new HttpCallback<BaseJson>() {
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

    public void payOrder(String id, String way, int price, int type) {
        // price is sent as its decimal string, so 30 becomes "30". type is never sent and only
        // comes back in showOrder.
        addSubscription(ApiClient.getInstance().urgeOrder(id, way, String.valueOf(price), new HttpCallback<OrderData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Failures go to showOrderPriceError, not to showPayError, which createOrder uses.
                view.showOrderPriceError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(OrderData data) {
                // type is the captured argument, returned unchanged so the view can tell which
                // choice this order belongs to.
                view.showOrder(data, type);
            }
        }));
    }

    public void createOrder(String id, String way, int price, int type) {
        // Same arguments and string conversion as payOrder, but the request goes to giftOrder and
        // reports through showPayError and showNewOrder.
        addSubscription(ApiClient.getInstance().giftOrder(id, way, String.valueOf(price), new HttpCallback<OrderData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showPayError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(OrderData data) {
                // type again comes back as passed, so a call with type 1 yields showNewOrder(data,
                // 1).
                view.showNewOrder(data, type);
            }
        }));
    }

}
