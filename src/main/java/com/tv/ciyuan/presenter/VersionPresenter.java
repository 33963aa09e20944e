package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.AppVersionData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

public class VersionPresenter extends BasePresenter<VersionContract.VersionView> {
    /**
     * Asks for the android version. No loading is shown and failures are ignored, so the check
     * stays silent unless a version comes back.
     */
    public void checkVersion() {
        addSubscription(ApiClient.getInstance().getAppVersion("android", new HttpCallback<AppVersionData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(AppVersionData data) {
                view.showVersion(data);
            }
        }));
    }

    /**
     * Sends the feedback for the user and reports errors through showError.
     */
    public void submitFeedback(String userId, String content) {
        addSubscription(ApiClient.getInstance().addHistory(userId, content, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(BaseJson data) {
                view.onSuccess();
            }
        }));
    }
}
