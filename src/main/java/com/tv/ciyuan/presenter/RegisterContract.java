/*
 * Declares view callbacks for the verification code and the registration result.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.LoginData;

/**
 * 注册Contract
 */
public interface RegisterContract {

    interface RegisterView extends BaseContract.BaseView {
        void showVerifyCode(String code);

        void showRegisterResult(LoginData loginInfo);
    }

}
