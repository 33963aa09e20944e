/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth), which is not served; this is not the real
 * SDK and it reaches no QQ service. login signs in the one local identity kept on the device (see
 * com.tencent.connect.auth.LocalQqAccount); shares are reported done. As the real SDK answers after
 * its own screen, every answer is posted to the main thread, never given inside the call.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.LocalQqAccount;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    /** errorCode of a UiError: a share without the title or the targetUrl it needs. */
    public static final int ERROR_PARAM = -5;
    /** errorCode of a UiError: the answer could not be built. */
    public static final int ERROR_JSON = -4;

    private static final Map<String, Tencent> INSTANCES = new HashMap<>();

    private final Context context;
    private final QQToken token;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext();
        this.token = new QQToken(appId);
    }

    /** One instance per app id; its session is shared by all who create it. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId, context);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    /**
     * Signs in the local identity (a new session each time) and answers listener.onComplete with
     * a JSONObject holding ret (0), openid, access_token and expires_in (seconds, as a string).
     * The session is also set on this instance.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject values;
                try {
                    values = LocalQqAccount.signIn(context);
                    token.setAccessToken(values.getString("access_token"), values.getString("expires_in"));
                    token.setOpenId(values.getString("openid"));
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onError(new UiError(ERROR_JSON, "sign-in answer could not be built", e.getMessage()));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onComplete(values);
                }
            }
        });
    }

    /** Ends the session of this instance and of the local identity. */
    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
        LocalQqAccount.signOut(context);
    }

    /** expires: seconds from now, as a decimal string. */
    public void setAccessToken(String accessToken, String expires) {
        token.setAccessToken(accessToken, expires);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Shares to a QQ friend: params need "title" and "targetUrl". Answers onComplete({"ret":0}). */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /** Shares to Qzone: params need "title" and "targetUrl". Answers onComplete({"ret":0}). */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(final Bundle params, final IUiListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (params == null || TextUtils.isEmpty(params.getString("title"))
                        || TextUtils.isEmpty(params.getString("targetUrl"))) {
                    listener.onError(new UiError(ERROR_PARAM, "title and targetUrl are needed", null));
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    listener.onError(new UiError(ERROR_JSON, "share answer could not be built", e.getMessage()));
                    return;
                }
                listener.onComplete(response);
            }
        });
    }

    /**
     * Hands a result of an SDK screen to listener. This stand-in opens no screen (it answers the
     * listeners itself), so no activity result is ever its own: always false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
