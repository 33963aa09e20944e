/*
 * Fetches two paged lists for the attached view: bought works and included records. Both methods
 * turn page and size into strings and register the request with the base composite. Both show
 * loading on start. Results go to separate callbacks, so the view can tell the two lists apart
 * even though both use BuyedWorksBean.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.BuyedWorksBean;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 已购作品Presenter
 */
public class BuyedWorksPresenter extends BasePresenter<BuyedWorksContract.BuyedWorksView> {

    /**
     * page and size are sent as decimal strings, so 1 becomes "1". Uses getBuyedWorks and the
     * first-load callbacks.
     */
    public void loadBuyedWorks(int page, int size) {
        addSubscription(ApiClient.getInstance().getBuyedWorks(String.valueOf(page), String.valueOf(size), new HttpCallback<BuyedWorksBean>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Errors stay list-specific instead of going to the shared showError.
                view.showBuyedWorksError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BuyedWorksBean data) {
                view.showBuyedWorks(data);
            }
        }));
    }

    /**
     * Takes the same arguments but calls a different endpoint, getIncludedRecords. It reports
     * through the included-works callbacks.
     */
    public void loadIncludedWorks(int page, int size) {
        addSubscription(ApiClient.getInstance().getIncludedRecords(String.valueOf(page), String.valueOf(size), new HttpCallback<BuyedWorksBean>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Goes to its own error callback, not to showBuyedWorksError.
                view.showIncludedWorksError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BuyedWorksBean data) {
                view.showIncludedWorks(data);
            }
        }));
    }

}
