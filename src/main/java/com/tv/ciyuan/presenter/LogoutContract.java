/*
 * Declares a view told of logout success, or of failure with its code and message.
 */
package com.tv.ciyuan.presenter;

/**
 * 退出登录Contract
 */
public interface LogoutContract {

    interface LogoutView extends BaseContract.BaseView {
        void onLogoutSuccess();
        void showLogoutError(String code, String msg);
    }

}
