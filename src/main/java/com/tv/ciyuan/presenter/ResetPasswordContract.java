package com.tv.ciyuan.presenter;

public interface ResetPasswordContract {
    /**
     * Verification-code results and registration results are reported through separate callbacks.
     */
    interface RegisterView extends BaseContract.BaseView {
        void onVerifyCodeFailed(String code, String msg);
        void onVerifyCode(String verifyCode);
        void onRegisterFailed(String code, String msg);
        void onRegisterSuccess();
    }
}
