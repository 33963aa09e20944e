/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served; this is not the real SDK
 * and it reaches no Weibo service. install keeps the app's AuthInfo; sign-in (auth.sso.SsoHandler)
 * fails until it has been called.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static synchronized void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** The AuthInfo given to install, or null before it. */
    public static synchronized AuthInfo getAuthInfo() {
        return authInfo;
    }
}
