/*
 * Part of the stand-in for the Weibo SDK, which is not served; this is not the real SDK and the
 * real SDK has no such class. There is no Weibo service here: this keeps the one local identity
 * that the stand-in signs in, in the SharedPreferences file "weibo_sdk_standin" of the app:
 *   uid            generated once (10 digits, numeric as Weibo uids are) and kept
 *   access_token, refresh_token   new on every sign-in
 *   expires_at     end of the session, ms since the epoch (SESSION_SECONDS after sign-in)
 *   screen_name, gender, avatar_hd   the profile users/show answers (defaults: "微博用户" + the
 *                  uid's last 4 digits, "n" = not given, "" = no picture); tests may write them.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

public final class LocalWeiboAccount {

    public static final String PREFS = "weibo_sdk_standin";
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_EXPIRES_AT = "expires_at";
    public static final String KEY_SCREEN_NAME = "screen_name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_AVATAR_HD = "avatar_hd";
    /** Length of a session. */
    public static final long SESSION_SECONDS = 30L * 24 * 3600;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LocalWeiboAccount() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.US);
    }

    /** Starts a new session of the local identity and answers it. */
    public static synchronized Oauth2AccessToken signIn(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString(KEY_UID, null);
        if (TextUtils.isEmpty(uid)) {
            uid = String.valueOf(1000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9000000000L);
        }
        Oauth2AccessToken token = new Oauth2AccessToken(newToken(), String.valueOf(SESSION_SECONDS));
        token.setUid(uid);
        token.setRefreshToken(newToken());
        prefs.edit()
                .putString(KEY_UID, uid)
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_EXPIRES_AT, token.getExpiresTime())
                .apply();
        return token;
    }

    /** The uid whose current, unexpired session accessToken is, or null. */
    public static synchronized String signedInUid(Context context, String accessToken) {
        SharedPreferences prefs = prefs(context);
        if (!TextUtils.isEmpty(accessToken)
                && TextUtils.equals(accessToken, prefs.getString(KEY_ACCESS_TOKEN, null))
                && System.currentTimeMillis() < prefs.getLong(KEY_EXPIRES_AT, 0)) {
            return prefs.getString(KEY_UID, null);
        }
        return null;
    }

    /** The local identity's user JSON: id, idstr, screen_name, name, gender, avatar_hd, ... */
    public static synchronized JSONObject profile(Context context) throws JSONException {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString(KEY_UID, "0");
        String name = prefs.getString(KEY_SCREEN_NAME,
                "微博用户" + (uid.length() > 4 ? uid.substring(uid.length() - 4) : uid));
        String avatar = prefs.getString(KEY_AVATAR_HD, "");
        JSONObject user = new JSONObject();
        user.put("id", Long.parseLong(uid));
        user.put("idstr", uid);
        user.put("screen_name", name);
        user.put("name", name);
        user.put("gender", prefs.getString(KEY_GENDER, "n"));
        user.put("profile_image_url", avatar);
        user.put("avatar_large", avatar);
        user.put("avatar_hd", avatar);
        return user;
    }
}
