/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth), which is not served; this is not the real
 * SDK. The app's Weibo registration: app key, redirect URL and the scope it asks for.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
