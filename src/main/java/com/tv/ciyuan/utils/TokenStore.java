package com.tv.ciyuan.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** Keeps the Weibo login's uid and access token in their own preference file. */
public class TokenStore {
    private static final String PREFERENCES_NAME = "weibo_token";

    public static void saveToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .commit();
    }
}
