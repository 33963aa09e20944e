/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.share), which is not served; not the real SDK and
 * it reaches no Weibo service. As the real SDK does after its own screen, shareMessage answers by
 * bringing the sharing activity back to the top with a result intent (delivered to its
 * onNewIntent), which the app hands to doResultIntent. A message with no text and no picture fails;
 * before registerApp the share fails too.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String EXTRA_RESULT = "com.sina.weibo.sdk.share.result";
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        boolean hasText = message.textObject != null && message.textObject.text != null
                && message.textObject.text.length() > 0;
        boolean hasImage = message.imageObject != null && message.imageObject.bitmap != null;
        int result = registered && (hasText || hasImage) ? RESULT_OK : RESULT_FAIL;
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_RESULT, result));
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        int result = intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL);
        if (result == RESULT_OK) {
            callback.onWbShareSuccess();
        } else if (result == RESULT_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
