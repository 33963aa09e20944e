/*
 * View callbacks for login; both login kinds share onLoginFailed.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.LoginData;

public interface LoginContract {
    interface LoginView extends BaseContract.BaseView {
        void onLoginSuccess(LoginData loginData);

        /**
         * openId is passed separately because it comes from the caller, not the response.
         */
        void onThirdLoginSuccess(LoginData loginData, String openId);

        void onLoginFailed(String errorCode, String errorMessage);
    }
}
