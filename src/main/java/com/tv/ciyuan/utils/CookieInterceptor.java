/*
 * Adds the session saved at login to each outgoing OkHttp request as a JSESSIONID cookie. When no
 * session is stored, the request goes on unchanged.
 */
package com.tv.ciyuan.utils;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求时带上登录保存的会话（偏好 JSESSIONID）作为 Cookie
 */
public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // With no preference store, no session is sent.
        String session = preferences == null ? null : preferences.getString("JSESSIONID");
        if (TextUtils.isEmpty(session)) {
            return chain.proceed(request);
        }
        // header() replaces any Cookie header the request already had.
        return chain.proceed(request.newBuilder().header("Cookie", "JSESSIONID=" + session).build());
    }
}
