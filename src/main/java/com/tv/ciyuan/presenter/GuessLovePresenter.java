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

    /**
     * This request shows no loading state. A failure calls showGuessLoveFailed and drops the error
     * code and message.
     */
    public void loadGuessLove(String id) {
        addSubscription(ApiClient.getInstance().getGuessLove(id, new HttpCallback<GuessLoveData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showGuessLoveFailed();
            }

            @Override
            public void onSuccess(GuessLoveData data) {
                view.showGuessLove(data);
            }
        }));
    }

    /**
     * Bonus price list. The view gets only data.getList().
     */
    public void loadIncludedPrices() {
        addSubscription(ApiClient.getInstance().getUrgePrices(new HttpCallback<IncludedPriceData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showBonusError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showBonusItems(data.getList());
            }
        }));
    }

    /**
     * Special price list. The view gets only data.getList(), through showSpecialItems.
     */
    public void loadPricePackages() {
        addSubscription(ApiClient.getInstance().getGiftPrices(new HttpCallback<IncludedPriceData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showSpecialError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(IncludedPriceData data) {
                view.showSpecialItems(data.getList());
            }
        }));
    }

    /**
     * Starts two independent requests. The increasePopularity call with "3" has empty callbacks and
     * does not wait for subscribe, so it is sent whether subscribe succeeds or fails.
     */
    public void submitOrder(String id) {
        addSubscription(ApiClient.getInstance().addFavorite(id, new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showFollowError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                view.showSubscribeSuccess();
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
     * Calls the reward endpoint and reports through showRewardError and showRewardSuccess.
     */
    public void cancelOrder(String id) {
        addSubscription(ApiClient.getInstance().removeFavorites(id, new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showRewardError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                view.showRewardSuccess();
            }
        }));
    }

    /**
     * price is sent as a decimal string, so 600 becomes "600". type is not sent and is only passed
     * back to showOrder.
     */
    public void payOrder(String id, String way, int price, int type) {
        addSubscription(ApiClient.getInstance().urgeOrder(id, way, String.valueOf(price), new HttpCallback<OrderData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showOrderPriceError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(OrderData data) {
                view.showOrder(data, type);
            }
        }));
    }

    /**
     * Takes the same arguments as payOrder but calls getOrder. It reports through showPayError and
     * showNewOrder.
     */
    public void createOrder(String id, String way, int price, int type) {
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
                view.showNewOrder(data, type);
            }
        }));
    }

}
