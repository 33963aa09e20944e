package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.AppVersionData;

public interface VersionContract {
    /**
     * showVersion serves checkVersion, and onHistoryAdded serves addHistory.
     */
    interface VersionView extends BaseContract.BaseView {
        void showVersion(AppVersionData appVersionData);
        void onHistoryAdded();
    }
}
