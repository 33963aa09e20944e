package com.tv.ciyuan.presenter;

/**
 * 简单操作Contract
 */
public interface LogoutContract {

    interface SimpleActionView extends BaseContract.BaseView {
        /**
         * Receives no data, because the presenter ignores the response body.
         */
        void onActionSuccess();
        void showActionError(String code, String msg);
    }

}
