/*
 * Requests update information for a date string and hands the whole response to the attached view.
 * The request joins the base composite, loading shows on start, and failures go to
 * showUpdateError.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.UpdateData;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 更新Presenter
 */
public class UpdatePresenter extends BasePresenter<UpdateContract.UpdateView> {

    /**
     * updateDate is forwarded unchanged, and this presenter compares nothing itself. The whole
     * response goes to showUpdateInfo.
     */
    public void loadUpdates(String updateDate) {
        addSubscription(ApiClient.getInstance().getUpdate(updateDate, new HttpCallback<UpdateData>() {
            
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Update failures go here, not to the shared showError.
                view.showUpdateError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(UpdateData data) {
                view.showUpdateInfo(data);
            }
        }));
    }
}
