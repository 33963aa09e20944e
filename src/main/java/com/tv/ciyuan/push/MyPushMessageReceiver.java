/*
 * Handles callbacks from the push service. Most of them only write a debug log line. The exception
 * is a notification click, which parses the notification's custom JSON content and opens a target
 * screen. If the app process is alive, it starts MainActivity with the target activity stacked
 * above it. Otherwise it starts the package's launch activity and hands it the parsed fields in a
 * Bundle under "launchBundle", for that activity to act on.
 */
package com.tv.ciyuan.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.activity.SystemMessageActivity;
import com.tv.ciyuan.activity.WebActivity;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * Every Log.d call in this class uses this tag. The LogUtils.debug calls pass their own
     * literal tags instead.
     */
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    /**
     * 绑定请求的结果回调。
     *
     * @param context   上下文
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // The userId and channelId returned by binding only go into this log line. Nothing here
        // stores them.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

        // Only a zero errorCode gets the extra success line. Any other code is logged above and
        // not retried.
        if (errorCode == 0) {
            // 绑定成功
            Log.d(TAG,"绑定成功");
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        // Pass-through messages are only logged. No screen is opened for them.
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);



    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        // Arrival is only logged. Navigation waits for the user to click, in
        // onNotificationClicked.
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d(TAG, notifyString);

        // TextUtils.isEmpty is true for both null and "", so a notification without custom content
        // opens nothing.
        if (!TextUtils.isEmpty(customContentString)){
            openTargetFromNotification(context,customContentString);
        }

    }

    /**
     * Expects a JSON object with a "type" field, plus "val" for types "1" and "2" or "url" for
     * type "3". Every JSONException is raised before any start call, so malformed content opens
     * nothing.
     */
    private void openTargetFromNotification(Context context,String customContentString) {
        try {
            JSONObject customObj = new JSONObject(customContentString);

            String type = null;
            // isNull is true both for a missing key and for a JSON null, and either way type stays
            // null and nothing opens. Android's getString coerces numbers, so {"type":1} still
            // matches "1".
            if (!customObj.isNull("type")){
                type = customObj.getString("type");
            }

            if (type != null) {
                // The process check picks the path: build the back stack directly, or go through
                // the launch activity with a bundle.
                if (ActivityNavigator.isAppAlive(context, context.getPackageName())) {
                    LogUtils.debug("tag","isAppAlive--------------");
                    // The receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK. Each startActivities call below puts this
                    // intent first. MainActivity therefore sits under the target, and Back from
                    // the target returns to it.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // If "val" is missing, nothing starts at all, not even MainActivity. The
                    // target gets "val" and an int "which" taken from ClassX.NOVEL.
                    if ("1".equals(type)) { // 小说
                        if (!customObj.isNull("val")){
                            String val = customObj.getString("val");
                            Intent secondIntent = new Intent(context, CartoonDetailActivity.class);
                            secondIntent.putExtra("val", val);
                            secondIntent.putExtra("which", ClassX.NOVEL.getType());
                            context.startActivities(new Intent[]{mainIntent, secondIntent});
                        }
                    } else if ("2".equals(type)) { // 漫画
                        if (!customObj.isNull("val")){
                            String val = customObj.getString("val");
                            Intent secondIntent = new Intent(context, CartoonDetailActivity.class);
                            secondIntent.putExtra("val", val);
                            secondIntent.putExtra("which", ClassX.PICTURE.getType());
                            context.startActivities(new Intent[]{mainIntent, secondIntent});
                        }
                    } else if ("3".equals(type)) { // web
                        if (!customObj.isNull("url")){
                            String jumpUrl = customObj.getString("url");
                            Intent secondIntent = new Intent(context, WebActivity.class);
                            secondIntent.putExtra("jumpUrl", jumpUrl);
                            context.startActivities(new Intent[]{mainIntent, secondIntent});
                        }
                    } else if ("0".equals(type)){ // 系统消息
                        Intent secondIntent = new Intent(context, SystemMessageActivity.class);
                        context.startActivities(new Intent[]{mainIntent, secondIntent});
                    }
                }else {
                    LogUtils.debug("NotificationReceiver","the app process is dead");
                    // App process is dead: start the launch activity and pass the payload under "launchBundle"
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // setFlags replaces whatever flags the launch intent already carried; it does
                    // not add to them.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    // Bundle up the payload we received on the notification, and tuck it away for the Activity to read after creation
                    Bundle extrasBundle = new Bundle();
                    // "type" is always stored, even when the field that type needs is missing, so
                    // the launch activity can tell which case applies.
                    extrasBundle.putString("type", type);

                    if ("1".equals(type)) { // 小说
                        if (!customObj.isNull("val")){
                            String val = customObj.getString("val");
                            extrasBundle.putString("val",val);
                            // Unlike the live-process path, the classX value is stored as a String
                            // under "classX", not as an int under "which". For example, type "2"
                            // with val "42" yields {type:"2", val:"42",
                            // classX:String.valueOf(ClassX.PICTURE.getType())}.
                            extrasBundle.putString("classX",String.valueOf(ClassX.NOVEL.getType()));
                        }
                    } else if ("2".equals(type)) { // 漫画
                        if (!customObj.isNull("val")){
                            String val = customObj.getString("val");
                            extrasBundle.putString("val",val);
                            extrasBundle.putString("classX",String.valueOf(ClassX.PICTURE.getType()));
                        }
                    } else if ("3".equals(type)){// web
                        if (!customObj.isNull("url")){
                            String jumpUrl = customObj.getString("url");
                            extrasBundle.putString("jumpUrl",jumpUrl);
                        }
                    }

                    // The launch activity must read the single "launchBundle" extra to get at
                    // these fields.
                    launchIntent.putExtra("launchBundle", extrasBundle);
                    context.startActivity(launchIntent);
                }

            }

        } catch (JSONException e) {
            // The failure is only printed. The click then has no effect.
            e.printStackTrace();
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param sucessTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      tag列表
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Logs the error code and the tag list. The requestId is not part of this line.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

    }

    /**
     * 解绑的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑定成功
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // Only success gets an extra line. Failures appear only in the errorCode logged above.
        if (errorCode == 0) {
            Log.d(TAG,"解绑成功");
        }
    }

}
