/*
 * Stand-in for the Tencent QQ SDK (com.tencent.connect.auth), which is not served; this is not the
 * real SDK. The session of one Tencent instance: openid, access token and its expiry.
 */
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    public QQToken(String appId) {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn: seconds from now, as a decimal string; anything else leaves the token expired. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            expiresAtMillis = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
        } catch (RuntimeException e) {
            expiresAtMillis = 0;
        }
    }

    /** Whether an openid and an access token are set and the token has not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)
                && System.currentTimeMillis() < expiresAtMillis;
    }
}
