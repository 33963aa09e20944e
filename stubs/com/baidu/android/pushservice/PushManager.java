/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which is not served; this is
 * not the real SDK and there is no push service behind it. startWork "binds" this device: it keeps
 * a generated app id, user id and channel id in the SharedPreferences file "baidu_push_standin"
 * and answers with a bind result broadcast (PushMessageReceiver.ACTION_RECEIVE, method
 * METHOD_BIND, sent to this app's package only), which the app's PushMessageReceiver hands to
 * onBind. See PushMessageReceiver for the actions and extras.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.UUID;

public class PushManager {

    /** loginType of startWork: sign in with the app's API key (the only kind this stand-in takes). */
    public static final int LOGIN_TYPE_API_KEY = 0;
    /** Bind error code: no API key given. */
    public static final int ERROR_NO_API_KEY = 10001;
    /** Bind error code: a loginType other than LOGIN_TYPE_API_KEY. */
    public static final int ERROR_LOGIN_TYPE = 10002;

    static final String PREFS = "baidu_push_standin";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void startWork(Context context, int loginType, String apiKey) {
        Context app = context.getApplicationContext();
        Intent result = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        result.setPackage(app.getPackageName());
        result.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        result.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE)));
        if (loginType != LOGIN_TYPE_API_KEY) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, ERROR_LOGIN_TYPE);
        } else if (TextUtils.isEmpty(apiKey)) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
        } else {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String appId = prefs.getString("app_id", null);
            String userId = prefs.getString("user_id", null);
            String channelId = prefs.getString("channel_id", null);
            if (appId == null || userId == null || channelId == null) {
                appId = String.valueOf(1000000 + RANDOM.nextInt(9000000));
                userId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
                channelId = String.valueOf(1000000000000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 8000000000000000000L);
                prefs.edit().putString("app_id", appId).putString("user_id", userId)
                        .putString("channel_id", channelId).apply();
            }
            result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
            result.putExtra(PushMessageReceiver.EXTRA_APP_ID, appId);
            result.putExtra(PushMessageReceiver.EXTRA_USER_ID, userId);
            result.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        }
        app.sendBroadcast(result);
    }
}
