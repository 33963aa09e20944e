package com.tv.ciyuan.presenter;

public interface ResetPasswordContract {
    /**
     * Verification-code results and reset results are reported through separate callbacks.
     */
    interface ResetPasswordView extends BaseContract.BaseView {
        void onVerifyCodeFailed(String code, String msg);
        void onVerifyCode(String verifyCode);
        void onResetFailed(String code, String msg);
        void onResetSuccess();
    }
}
