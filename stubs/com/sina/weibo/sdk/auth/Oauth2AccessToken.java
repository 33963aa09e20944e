/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth), which is not served; this is not the real
 * SDK. A Weibo session: user id, access token, refresh token and expiry time.
 */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /** expiresIn: seconds from now, as a decimal string; anything else leaves the token expired. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        try {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
        } catch (RuntimeException e) {
            expiresTime = 0;
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** End of the session, ms since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }

    /** Whether a token is set and has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    @Override
    public String toString() {
        return "uid: " + uid + ", access_token: " + token + ", refresh_token: " + refreshToken
                + ", expires_in: " + expiresTime;
    }
}
