/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso), which is not served; this is not the
 * real SDK and it reaches no Weibo service. authorize signs in the one local identity kept on the
 * device (see com.sina.weibo.sdk.auth.LocalWeiboAccount); as the real SDK answers after its own
 * screen, the answer is posted to the main thread, never given inside the call.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.LocalWeiboAccount;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    /** WbConnectErrorMessage code: authorize before WbSdk.install. */
    public static final String ERROR_NOT_INSTALLED = "sdk_not_installed";

    private final Context context;

    public SsoHandler(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    /** Answers listener.onSuccess with a new session (uid, token) of the local identity. */
    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (WbSdk.getAuthInfo() == null) {
                    listener.onFailure(new WbConnectErrorMessage(ERROR_NOT_INSTALLED, "WbSdk.install was not called"));
                    return;
                }
                listener.onSuccess(LocalWeiboAccount.signIn(context));
            }
        });
    }

    /** Result of the SDK's sign-in screen: this stand-in opens none, so there is nothing to do. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
