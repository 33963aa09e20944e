/*
 * Loads the detail for one activeId and reports to the attached view in three stages: loading when
 * the request starts, then either the failure or the detail.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.ActiveDetailData;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 活动详情 Presenter
 */
public class ActiveDetailPresenter extends BasePresenter<ActiveContract.ActiveItemView> {

    /**
     * Reports through ActiveContract.ActiveItemView. The view gets data.getDetail(), not the whole
     * response, and errors go to showError.
     */
    public void loadActiveDetail(String activeId) {
        // The subscription joins the base composite, so detachView ends this request along with
        // any others still open.
        addSubscription(ApiClient.getInstance().getActiveDetail(activeId, new HttpCallback<ActiveDetailData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(ActiveDetailData data) {
                view.showActiveItem(data.getDetail());
            }
        }));
    }

}
