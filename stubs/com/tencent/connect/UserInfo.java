/*
 * Stand-in for the Tencent QQ SDK (com.tencent.connect), which is not served; this is not the real
 * SDK and it reaches no QQ service. Answers the profile of the local identity signed in by
 * Tencent.login (see com.tencent.connect.auth.LocalQqAccount), posted to the main thread.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.LocalQqAccount;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;

public class UserInfo {

    /** errorCode of a UiError: the token is not a current session of the local identity. */
    public static final int ERROR_TOKEN = -1;
    /** errorCode of a UiError: the answer could not be built. */
    public static final int ERROR_JSON = -4;

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    /**
     * Answers onComplete with a JSONObject: ret (0), msg, nickname, gender ("男", "女" or ""),
     * figureurl_qq_1, figureurl_qq_2; or onError when the token is not signed in.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (token == null || !token.isSessionValid()
                        || !LocalQqAccount.isSignedIn(context, token.getOpenId(), token.getAccessToken())) {
                    listener.onError(new UiError(ERROR_TOKEN, "token is not signed in", null));
                    return;
                }
                try {
                    listener.onComplete(LocalQqAccount.profile(context));
                } catch (JSONException e) {
                    listener.onError(new UiError(ERROR_JSON, "profile could not be built", e.getMessage()));
                }
            }
        });
    }
}
