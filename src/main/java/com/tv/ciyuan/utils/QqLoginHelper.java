/*
 * Runs QQ login through the Tencent SDK and turns the result into a ThirdLoginData delivered to
 * the caller's Handler. login starts the SDK flow, and the hosting Activity must forward
 * onActivityResult so the SDK can pass the result to the stored login listener. On completion the
 * token and openid are applied to the Tencent instance, then fetchUserInfo requests the profile
 * and posts a message with what 1 and the data as obj. openId is shared state: saveLoginInfo sets
 * it and the profile callback reads it.
 */
package com.tv.ciyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tv.ciyuan.bean.ThirdLoginData;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginHelper {
    public Tencent tencent = null;
    private Activity activity;
    /**
     * Kept in a field because onActivityResult hands it to the SDK after login has returned.
     */
    private IUiListener loginListener;
    private String openId = null;
    private Handler handler = null;

    public QqLoginHelper(Activity activity) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        this.activity = activity;
    }

    public void login(Handler handler) {
        // Stored before the flow starts because the profile callback posts to it later.
        this.handler = handler;
        loginListener = new JsonUiListener() {
            @Override
            public void onError(UiError uiError) {
                super.onError(uiError);
                // Login errors are only logged; the handler receives nothing.
                LogUtils.debug(uiError.errorDetail);
                LogUtils.debug(uiError.errorMessage);
                LogUtils.debug("errorCode:"+uiError.errorCode);

            }

            @Override
            protected void onJsonComplete(JSONObject values) {
                saveLoginInfo(values);
                LogUtils.debug("values received");
                fetchUserInfo();
            }
        };
        tencent.login(activity, "all", loginListener);
    }

    /**
     * The token, expiry and openid are applied only when all three are non-empty; a missing key
     * throws a JSONException that is swallowed, leaving the session unset.
     */
    public void saveLoginInfo(JSONObject values) {
        try {
            String accessToken = values.getString("access_token");
            String expires = values.getString("expires_in");
            openId = values.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(tencent != null) {
            // Passes loginListener, which is null until login has been called.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    /**
     * Adapts IUiListener by casting each completion result to JSONObject for onJsonComplete; error
     * and cancel are no-ops unless overridden.
     */
    class JsonUiListener implements IUiListener {

        protected void onJsonComplete(JSONObject values) {
            onJsonComplete(values);
        }

        @Override
        public void onComplete(Object o) {
            onJsonComplete((JSONObject) o);
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    final void fetchUserInfo() {
        // Proceeds only with a valid session, normally after saveLoginInfo set the token;
        // otherwise no message is posted.
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    try {
                        JSONObject jObj = (JSONObject) response;
                        LogUtils.debug("tag", jObj.toString());
                        String gender = jObj.getString("gender");
                        // Maps the profile gender to a code: 男 gives "1", 女 gives "0", anything
                        // else "-1".
                        if (TextUtils.equals(gender, "男")) {
                            gender = "1";
                        } else if (TextUtils.equals(gender, "女")) {
                            gender = "0";
                        } else {
                            //未知
                            gender = "-1";
                        }
                        ThirdLoginData qqLoginData = new ThirdLoginData();
                        qqLoginData.setOpenid(openId);
                        qqLoginData.setNickname(jObj.getString("nickname"));
                        // The figureurl_qq_2 field is used as the avatar URL.
                        qqLoginData.setHeadimgurl(jObj.getString("figureurl_qq_2"));
                        qqLoginData.setGender(gender);
                        LogUtils.debug("qqLoginData", qqLoginData.toString());
                        // The handler receives what 1 with the ThirdLoginData in obj; if a field
                        // is missing, the JSONException is printed and no message is sent.
                        Message message = new Message();
                        message.obj = qqLoginData;
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancel() {
                }
            };
            UserInfo info = new UserInfo(activity, tencent.getQQToken());
            info.getUserInfo(listener);

        }

    }

}
