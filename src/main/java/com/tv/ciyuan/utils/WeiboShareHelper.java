/*
 * Builds one Weibo message per share, text plus an optional image, and passes it to an SDK share
 * handler that is registered when the helper is made. The handler later reports back through the
 * three callbacks below: all but cancel show a toast, and success also sends a broadcast.
 */
package com.tv.ciyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ShareContent;

/**
 * Shares text (title, content, link) and the content's bitmap to Weibo. The result comes back
 * through the activity's onNewIntent, which must be passed to handleShareResult.
 */
public class WeiboShareHelper implements WbShareCallback {
    private Activity activity;
    private WbShareHandler shareHandler;

    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }

    public void share(ShareContent content) {
        StringBuilder text = new StringBuilder();
        // Non-empty parts are joined by single spaces: subtitle "A", empty content and link "u"
        // give "A u " and, after the trim, "A u".
        for (String part : new String[]{content.getSubTitle(), content.getContent(), content.getShareUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(part).append(' ');
            }
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = text.toString().trim();
        message.textObject = textObject;
        // Without a bitmap the message carries text only.
        if (content.getBitmap() != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(content.getBitmap());
            message.imageObject = imageObject;
        }
        shareHandler.shareMessage(message, false);
    }

    public void handleShareResult(Intent data) {
        shareHandler.doResultIntent(data, this);
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.showResMessage(R.string.s_share_success);
        // The same broadcast as a successful QQ share.
        activity.sendBroadcast(new Intent("com.tv.ciyuan.share_success.action"));
    }

    /**
     * A cancelled share shows no toast and sends no broadcast.
     */
    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
        // Failure only shows a toast; no broadcast is sent.
        ToastUtils.showResMessage(R.string.s_share_failed);
    }
}
