/*
 * Runs Weibo single sign-on and reports the user's profile to a caller's Handler. login() starts
 * authorization, and the activity must forward onActivityResult here so the SDK can deliver the
 * result to AuthListener. A valid token is saved with TokenStore and triggers a profile request
 * through tokenHandler. resultHandler then gets what 3 when the request starts, and what 0 with a
 * ThirdLoginData once the response parses. Cancellation, auth failure, an invalid token and
 * request errors send nothing to resultHandler.
 */
package com.tv.ciyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tv.ciyuan.bean.ThirdLoginData;
import com.tv.ciyuan.weibo.WeiboUserApi;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboLoginHelper {
    private SsoHandler ssoHandler;
    private Oauth2AccessToken accessToken;

    private Activity activity;
    private Handler resultHandler;

    /**
     * The no-argument Handler binds to the constructing thread's looper, so create the helper on
     * the main thread. what 1 starts the profile fetch; 2 is only logged.
     */
    private Handler tokenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.debug("MSG_FETCH_TOKEN_SUCCESS");
                    fetchUserInfo();
                    break;
                case 2:
                    LogUtils.debug("MSG_FETCH_TOKEN_FAILED");
                    break;
            }

        }
    };

    public WeiboLoginHelper(Activity activity) {
        this.activity = activity;
        ssoHandler = new SsoHandler(activity);
    }

    /**
     * Clearing ssoHandler makes later onActivityResult calls no-ops; login() needs it, so this
     * instance supports only one successful authorization.
     */
    private void onAuthSuccess() {
        ssoHandler = null;

        tokenHandler.obtainMessage(1).sendToTarget();
    }

    public void login(Handler resultHandler) {
        this.resultHandler = resultHandler;
        ssoHandler.authorize(new AuthListener());
    }

    private void fetchUserInfo() {
        if (accessToken != null) {
            LogUtils.debug("mAccessToken.getUid():" + accessToken.getUid());
            // what 3 goes out before the request, so the caller can react while it runs.
            resultHandler.obtainMessage(3).sendToTarget();

            WeiboUserApi wbUserApi = new WeiboUserApi(activity, "YOUR_WEIBO_APP_KEY",
                    accessToken);
            // A uid that isn't numeric makes parseLong throw.
            wbUserApi.getUserInfo(Long.parseLong(accessToken.getUid()), new UserInfoListener());
        }
    }

    private class AuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    accessToken = token;
                    if (accessToken.isSessionValid()) {
                        TokenStore.saveToken(activity, accessToken);
                        onAuthSuccess();
                    }
                }
            });

        }

        @Override
        public void cancel() {

        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    class UserInfoListener implements RequestListener {

        @Override
        public void onComplete(String response) {
            LogUtils.debug("获取用户信息" + response);
            try {
                JSONObject json = new JSONObject(response);

                // getString throws for a missing field, and the catch only prints it, so
                // resultHandler never gets what 0. Gender maps m to 1, f to 0, and anything else
                // to -1.
                String genderStr = json.getString("gender");

                String gender = "-1";
                if (TextUtils.equals(genderStr, "m")) {
                    gender = "1";
                } else if (TextUtils.equals(genderStr, "f")) {
                    gender = "0";
                }

                ThirdLoginData data = new ThirdLoginData();
                data.setOpenid(accessToken.getUid());
                data.setNickname(json.getString("name"));
                data.setHeadimgurl(json.getString("avatar_hd"));
                data.setGender(gender);

                Message msg = new Message();
                msg.obj = data;
                msg.what = 0;

                resultHandler.sendMessage(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtils.debug("onWeiboException:" + e.getMessage());
        }
    }
}
