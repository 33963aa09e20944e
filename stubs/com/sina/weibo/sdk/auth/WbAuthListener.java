/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth), which is not served; this is not the real
 * SDK. Receives the outcome of SsoHandler.authorize (on the main thread).
 */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
