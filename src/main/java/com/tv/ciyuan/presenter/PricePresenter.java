/*
 * Loads the VIP and coin price tables, each with its own request and its own success callback.
 * Whole response objects reach the view, and no state is kept, so either load can run alone.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.CoinPriceData;
import com.tv.ciyuan.bean.VipPriceData;
import com.tv.ciyuan.callback.HttpCallback;

public class PricePresenter extends BasePresenter<PriceContract.PriceView> {
    /**
     * Both price loads show loading first and send errors to showError with the server code and
     * message.
     */
    public void loadVipPrice() {
        // The two loads are independent. Calling both starts two requests whose results arrive
        // through separate callbacks in any order.
        addSubscription(ApiClient.getInstance().getVipPrice(new HttpCallback<VipPriceData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(VipPriceData data) {
                // The whole response is passed on, unlike list loads that forward only getList().
                view.showVipPrice(data);
            }
        }));
    }

    public void loadCoinPrice() {
        addSubscription(ApiClient.getInstance().getCoinPrice(new HttpCallback<CoinPriceData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(CoinPriceData data) {
                // Coin prices likewise reach the view as the full response object.
                view.showCoinPrice(data);
            }
        }));
    }
}
