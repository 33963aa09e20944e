/*
 * Part of the stand-in for the Tencent QQ SDK, which is not served; this is not the real SDK and
 * the real SDK has no such class. There is no QQ service here: this keeps the one local identity
 * that the stand-in signs in, in the SharedPreferences file "qq_sdk_standin" of the app:
 *   openid        generated once (32 hex digits) and kept; logout does not change it
 *   access_token  new on every sign-in; removed by logout
 *   expires_at    end of the session, ms since the epoch (SESSION_SECONDS after sign-in)
 *   nickname, gender, figureurl_qq_2   the profile UserInfo answers (defaults: "QQ用户" + the
 *                 openid's last 4 digits, "" = not given, "" = no picture); tests may write them.
 */
package com.tencent.connect.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public final class LocalQqAccount {

    public static final String PREFS = "qq_sdk_standin";
    public static final String KEY_OPENID = "openid";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES_AT = "expires_at";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_FIGURE_URL = "figureurl_qq_2";
    /** Length of a session. */
    public static final long SESSION_SECONDS = 90L * 24 * 3600;

    private LocalQqAccount() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String newHex() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }

    /** Starts a new session of the local identity; answers the sign-in JSON (ret, openid, access_token, expires_in). */
    public static synchronized JSONObject signIn(Context context) throws JSONException {
        SharedPreferences prefs = prefs(context);
        String openId = prefs.getString(KEY_OPENID, null);
        if (TextUtils.isEmpty(openId)) {
            openId = newHex();
        }
        String accessToken = newHex();
        prefs.edit()
                .putString(KEY_OPENID, openId)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putLong(KEY_EXPIRES_AT, System.currentTimeMillis() + SESSION_SECONDS * 1000L)
                .apply();
        JSONObject values = new JSONObject();
        values.put("ret", 0);
        values.put("openid", openId);
        values.put("access_token", accessToken);
        values.put("expires_in", String.valueOf(SESSION_SECONDS));
        return values;
    }

    /** Whether openId/accessToken are the local identity's current, unexpired session. */
    public static synchronized boolean isSignedIn(Context context, String openId, String accessToken) {
        SharedPreferences prefs = prefs(context);
        return !TextUtils.isEmpty(accessToken)
                && TextUtils.equals(openId, prefs.getString(KEY_OPENID, null))
                && TextUtils.equals(accessToken, prefs.getString(KEY_ACCESS_TOKEN, null))
                && System.currentTimeMillis() < prefs.getLong(KEY_EXPIRES_AT, 0);
    }

    /** The local identity's profile JSON (ret, msg, nickname, gender, figureurl_qq_1, figureurl_qq_2). */
    public static synchronized JSONObject profile(Context context) throws JSONException {
        SharedPreferences prefs = prefs(context);
        String openId = prefs.getString(KEY_OPENID, "");
        String defaultName = "QQ用户" + (openId.length() > 4 ? openId.substring(openId.length() - 4) : openId);
        String figureUrl = prefs.getString(KEY_FIGURE_URL, "");
        JSONObject profile = new JSONObject();
        profile.put("ret", 0);
        profile.put("msg", "");
        profile.put("nickname", prefs.getString(KEY_NICKNAME, defaultName));
        profile.put("gender", prefs.getString(KEY_GENDER, ""));
        profile.put("figureurl_qq_1", figureUrl);
        profile.put("figureurl_qq_2", figureUrl);
        return profile;
    }

    /** Ends the session; the identity (openid, profile) stays. */
    public static synchronized void signOut(Context context) {
        prefs(context).edit().remove(KEY_ACCESS_TOKEN).remove(KEY_EXPIRES_AT).apply();
    }
}
