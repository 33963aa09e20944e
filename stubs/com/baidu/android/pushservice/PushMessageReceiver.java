/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which is not served; this is
 * not the real SDK and there is no push service behind it. A push reaches the app as a broadcast
 * (sent by PushManager, by a test, or by "adb shell am broadcast -p <package>") which this receiver
 * hands to its callbacks. The app's subclass must be declared in the manifest with an
 * intent-filter holding the four actions below.
 *
 * Actions and their extras (names are the constants below):
 *   ACTION_RECEIVE  "com.baidu.android.pushservice.action.RECEIVE": the result of a request, by
 *       EXTRA_METHOD "method":
 *       METHOD_BIND "method_bind"           -> onBind(error_code, app_id, user_id, channel_id, request_id)
 *       METHOD_UNBIND "method_unbind"       -> onUnbind(error_code, request_id)
 *       METHOD_SET_TAGS "method_set_tags"   -> onSetTags(error_code, success_tags, fail_tags, request_id)
 *       METHOD_DEL_TAGS "method_del_tags"   -> onDelTags(error_code, success_tags, fail_tags, request_id)
 *       METHOD_LIST_TAGS "method_list_tags" -> onListTags(error_code, tags, request_id)
 *       EXTRA_ERROR_CODE "error_code" (int, 0 = success), EXTRA_APP_ID "app_id", EXTRA_USER_ID
 *       "user_id", EXTRA_CHANNEL_ID "channel_id", EXTRA_REQUEST_ID "request_id" (Strings),
 *       EXTRA_SUCCESS_TAGS "success_tags", EXTRA_FAIL_TAGS "fail_tags", EXTRA_TAGS "tags"
 *       (ArrayList<String>).
 *   ACTION_MESSAGE  "com.baidu.android.pushservice.action.MESSAGE": a pass-through message ->
 *       onMessage(EXTRA_MESSAGE "message", EXTRA_CUSTOM_CONTENT "custom_content").
 *   ACTION_NOTIFICATION_ARRIVED  "com.baidu.android.pushservice.action.notification.ARRIVED": a
 *       notification push -> onNotificationArrived(EXTRA_NOTIFICATION_TITLE "notification_title",
 *       EXTRA_NOTIFICATION_DESCRIPTION "notification_description", EXTRA_CUSTOM_CONTENT
 *       "custom_content"); the notification is then shown, and tapping it sends
 *   ACTION_NOTIFICATION_CLICK  "com.baidu.android.pushservice.action.notification.CLICK" (same
 *       extras) -> onNotificationClicked(title, description, custom_content).
 * custom_content is a JSON text or absent (null).
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";
    public static final String METHOD_SET_TAGS = "method_set_tags";
    public static final String METHOD_DEL_TAGS = "method_del_tags";
    public static final String METHOD_LIST_TAGS = "method_list_tags";

    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_SUCCESS_TAGS = "success_tags";
    public static final String EXTRA_FAIL_TAGS = "fail_tags";
    public static final String EXTRA_TAGS = "tags";

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_DESCRIPTION = "notification_description";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    /** Channel of the notifications this stand-in shows (Android 8 and later). */
    public static final String NOTIFICATION_CHANNEL_ID = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            dispatchResult(context, intent);
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            String title = intent.getStringExtra(EXTRA_NOTIFICATION_TITLE);
            String description = intent.getStringExtra(EXTRA_NOTIFICATION_DESCRIPTION);
            String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
            onNotificationArrived(context, title, description, customContent);
            showNotification(context, title, description, customContent);
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(EXTRA_NOTIFICATION_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        }
    }

    private void dispatchResult(Context context, Intent intent) {
        String method = intent.getStringExtra(EXTRA_METHOD);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        if (METHOD_BIND.equals(method)) {
            onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
                    intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
        } else if (METHOD_UNBIND.equals(method)) {
            onUnbind(context, errorCode, requestId);
        } else if (METHOD_SET_TAGS.equals(method)) {
            onSetTags(context, errorCode, tags(intent, EXTRA_SUCCESS_TAGS), tags(intent, EXTRA_FAIL_TAGS), requestId);
        } else if (METHOD_DEL_TAGS.equals(method)) {
            onDelTags(context, errorCode, tags(intent, EXTRA_SUCCESS_TAGS), tags(intent, EXTRA_FAIL_TAGS), requestId);
        } else if (METHOD_LIST_TAGS.equals(method)) {
            onListTags(context, errorCode, tags(intent, EXTRA_TAGS), requestId);
        }
    }

    private static List<String> tags(Intent intent, String key) {
        ArrayList<String> tags = intent.getStringArrayListExtra(key);
        return tags != null ? tags : new ArrayList<String>();
    }

    /** Shows the notification push; tapping it sends ACTION_NOTIFICATION_CLICK to this app. */
    private static void showNotification(Context context, String title, String description, String customContent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent click = new Intent(ACTION_NOTIFICATION_CLICK);
        click.setPackage(context.getPackageName());
        click.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        click.putExtra(EXTRA_NOTIFICATION_DESCRIPTION, description);
        click.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, click, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                                String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);
}
