/*
 * Runs the two steps of a password reset: requesting a verification code for a phone number, then
 * sending phone, code and new password. Each step has its own failure and success callbacks, so a
 * code failure can be told apart from a reset failure. No state is kept between the steps; the
 * caller supplies the code to resetPassword.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.VerifyCodeData;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.ResetPasswordView>{
    /**
     * Shows loading, then reports to onVerifyCodeFailed or onVerifyCode.
     */
    public void getVerifyCode(String phoneNum){
        addSubscription(ApiClient.getInstance().getResetVerifyCode(phoneNum, new HttpCallback<VerifyCodeData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onVerifyCodeFailed(code, msg);
            }

            @Override
            public void onSuccess(VerifyCodeData data) {
                // Only the verifycode field of the response reaches the view; the rest of
                // VerifyCodeData is discarded.
                view.onVerifyCode(data.verifycode);
            }

        }));
    }

    /**
     * onStart is left empty, so this presenter shows no loading indicator while resetting.
     * Failure and success each have their own view callback.
     */
    public void resetPassword(String phone, String verifyCode, String password){
        addSubscription(ApiClient.getInstance().resetPassword(phone, verifyCode, password, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String msg) {
                view.onResetFailed(code, msg);
            }

            @Override
            public void onSuccess(BaseJson data) {
                view.onResetSuccess();
            }

        }));
    }
}
