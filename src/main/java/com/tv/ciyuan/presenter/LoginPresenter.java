/*
 * Runs password login and third-party login and passes the returned LoginData to the view. Before
 * that, the presenter fills in one field on the returned info, so the view receives it already
 * set.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.callback.HttpCallback;
import com.tv.ciyuan.utils.PasswordEncoder;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {

    public void loginByPassword(final String account, final String password) {
        addSubscription(ApiClient.getInstance().login(account, password, new HttpCallback<LoginData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onLoginFailed(code, msg);
            }

            @Override
            public void onSuccess(LoginData data) {
                // Stores the PasswordEncoder result on the returned info. If encoding throws, the
                // password as typed is stored instead, so a password is always set before
                // onLoginSuccess.
                try {
                    PasswordEncoder encoder = new PasswordEncoder();
                    String pwd = encoder.encode(password);
                    data.getInfo().setPassword(pwd);
                } catch (Exception e) {
                    e.printStackTrace();
                    data.getInfo().setPassword(password);
                }
                view.onLoginSuccess(data);
            }
        }));
    }

    /**
     * imei and nickname are only sent to the server; type and openId are also used in the success
     * path.
     */
    public void thirdLogin(final String openId, final String imei, final String nickname, final String type) {
        addSubscription(ApiClient.getInstance().loginThirdParty(openId, imei, nickname, type, new HttpCallback<LoginData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onLoginFailed(code, msg);
            }

            @Override
            public void onSuccess(LoginData data) {
                // The login type is written onto the info before the view sees it; openId goes
                // alongside it as its own argument.
                data.getInfo().setThirdLoginType(type);
                view.onThirdLoginSuccess(data, openId);
            }
        }));
    }
}
