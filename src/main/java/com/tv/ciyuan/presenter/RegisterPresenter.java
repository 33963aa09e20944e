package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.VerifyCodeData;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 其他登录Presenter
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> {

    /**
     * Failures go to the shared showError handler. On success only data.verifycode reaches the
     * view.
     */
    public void requestVerifyCode(String phone) {
        addSubscription(ApiClient.getInstance().getRegisterVerifyCode(phone, new HttpCallback<VerifyCodeData>() {
            
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(VerifyCodeData data) {
                view.showVerifyCode(data.verifycode);
            }
        }));
    }

    /**
     * All four values go to register as given, and none is checked for empty or null here.
     * Errors also go to showError.
     */
    public void register(String phone, String verifyCode, String nickname, String password) {
        addSubscription(ApiClient.getInstance().register(phone, verifyCode, nickname, password, new HttpCallback<LoginData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(LoginData loginData) {
                view.showRegisterResult(loginData);
            }
        }));
    }

}
