/*
 * Loads one page of fans per call and passes the FansData straight to the view;
 * ContentPresenter.loadFans sends the same getFans request without showing loading.
 */
package com.tv.ciyuan.presenter;

public class FansPresenter extends BasePresenter<FansContract.FansView> {
    /**
     * favoriteId and page go to getFans as strings in that order with no check, so the caller
     * tracks which page comes next.
     */
    public void loadFanList(String favoriteId, String page) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getFans(favoriteId, page, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.FansData>() {
                    @Override
                    public void onStart() {
                        FansPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        FansPresenter.this.view.showFansError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.FansData data) {
                        FansPresenter.this.view.showFans(data);
                    }
                }));
    }
}
