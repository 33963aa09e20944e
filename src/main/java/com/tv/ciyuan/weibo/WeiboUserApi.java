/*
 * Wraps the Weibo users/show call in a method that takes a numeric uid; the app key and access
 * token go from the constructor to BaseWeiboRequest.
 */
package com.tv.ciyuan.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo users API (users/show).
 */
public class WeiboUserApi extends BaseWeiboRequest {
    private static final String SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public WeiboUserApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /** The profile of user uid, as JSON, goes to listener.onComplete. */
    public void getUserInfo(long uid, RequestListener listener) {
        // appKey is the field held by the base class; the uid is sent as its decimal string in a
        // GET.
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("uid", String.valueOf(uid));
        request(SHOW_URL, params, "GET", listener);
    }
}
