/*
 * Fetches the opening ad and passes the response object unchanged to showOpeningAd, showing
 * loading when the request starts.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.OpeningAdData;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * Description: 广告相关数据
 */

public class AdPresenter extends BasePresenter<AdContract.AdView> {
    public void loadOpeningAd() {
        addSubscription(ApiClient.getInstance().getOpeningAd(new HttpCallback<OpeningAdData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            // Failures are dropped, so after showLoading the view gets no error callback at all.
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(OpeningAdData data) {
                view.showOpeningAd(data);

            }
        }));
    }
}
