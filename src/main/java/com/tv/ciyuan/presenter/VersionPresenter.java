/*
 * Checks the app version and adds reading history, and the two calls share no state. The version
 * check runs quietly and reports only on success, while the history call shows loading and reports
 * both outcomes.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.AppVersionData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

public class VersionPresenter extends BasePresenter<VersionContract.VersionView> {
    public void checkVersion() {
        // The platform string "android" is fixed here. onStart and onError are empty, so on
        // failure the view gets no callback at all.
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
     * Adds the chapter to the user's reading history on the server and reports errors through
     * showError.
     */
    public void addHistory(String bookId, String chapterNumber) {
        addSubscription(ApiClient.getInstance().addHistory(bookId, chapterNumber, new HttpCallback<BaseJson>() {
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
                // Success carries no data; the view is only told that the history was added.
                view.onHistoryAdded();
            }
        }));
    }
}
