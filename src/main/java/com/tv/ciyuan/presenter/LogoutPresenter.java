package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 简单操作Presenter
 */
public class LogoutPresenter extends BasePresenter<LogoutContract.LogoutView> {

    public void logout() {
        // Calls logout. Success reports no data, and errors pass the server code and message
        // to showLogoutError.
        addSubscription(ApiClient.getInstance().logout(new HttpCallback<BaseJson>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showLogoutError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(BaseJson json) {
                view.onLogoutSuccess();
            }
        }));
    }

}
