/*
 * Base for Weibo API calls. It holds the context, app key and OAuth2 access token, and request
 * sends calls through the Weibo SDK's AsyncWeiboRunner with the token added as the access_token
 * parameter. When an argument check fails, the call is only logged and dropped, so the listener
 * gets no callback.
 */
package com.tv.ciyuan.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class BaseWeiboRequest {

    protected Context context;
    protected String appKey;
    protected Oauth2AccessToken accessToken;

    private static final String TAG = BaseWeiboRequest.class.getName();

    /**
     * 构造方法
     *
     * @param context     应用程序上下文环境
     * @param appKey      应用的appKey
     * @param accessToken 微博的accessToken
     */
    public BaseWeiboRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * 向微博服务器发送请求，请求异步进行，并通过requestListener的回调接口来接收服务器的应答。
     *
     * @param url            微博API接口的请求地址
     * @param params         请求参数
     * @param httpMethod     请求方法(GET,POST,DELETE)
     * @param requestListener 异步请求回调接口
     */
    protected void request(String url, WeiboParameters params, String httpMethod, RequestListener requestListener) {
        if (accessToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod) || requestListener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }

        // Writes into the caller's params, so a WeiboParameters object reused for another request
        // still carries the token entry.
        params.put("access_token", accessToken.getToken());
        new AsyncWeiboRunner(context).requestAsync(url, params, httpMethod,
                requestListener);
    }

}
