/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.utils), which is not served; this is not the real
 * SDK. Logging through android.util.Log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
