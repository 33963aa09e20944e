package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.AppVersionData;

public interface VersionContract {
    /**
     * showVersion serves checkVersion, and onSuccess serves submitFeedback.
     */
    interface VersionView extends BaseContract.BaseView {
        void showVersion(AppVersionData appVersionData);
        void onSuccess();
    }
}
