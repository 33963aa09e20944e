/*
 * Declares two Retrofit GET calls for WeChat OAuth that return raw ResponseBody; callers fetch an
 * access token by code before requesting user info.
 */
package com.tv.ciyuan.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeChatApi {
    @GET("userinfo")
    Observable<ResponseBody> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    @GET("oauth2/access_token")
    Observable<ResponseBody> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

}
