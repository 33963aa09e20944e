/*
 * Shares a ShareContent to QQ friends or Qzone through the Tencent SDK. Both methods append the
 * content's params map to the share URL as key=value& pairs and fill a Bundle with title, summary,
 * target URL, app name and image. The SDK receives the caller's listener or, when that is null,
 * the built-in uiListener, which shows a toast for cancel, success or failure.
 */
package com.tv.ciyuan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class QqShareHelper {
    private Tencent tencent;
    private Activity activity;

    public QqShareHelper(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    public void shareToQq(final ShareContent shareContent, IUiListener listener) {
        // 分享好友
        final Bundle params = new Bundle();
        // Params go straight after the share URL in HashMap iteration order, so the URL must
        // already end where the first key belongs, e.g. "u?" with {a=1} gives "u?a=1&"; getParams
        // must not return null.
        StringBuffer buffer = new StringBuffer(shareContent.getShareUrl());
        HashMap<String, String> params1 = shareContent.getParams();
        Set<String> keySet = params1.keySet();
        for (String key : keySet) {
            String string = params1.get(key);
            buffer.append(key).append("=").append(string).append("&");
        }
        // The subtitle is used as the visible title and the content's title as appName.
        params.putString("title", shareContent.getSubTitle());// 标题
        params.putString("targetUrl", buffer.toString());// 跳转的超链接
        params.putString("summary", shareContent.getContent());// 内容
        // imageUrl is added only when it is non-null and not blank after trimming.
        if (shareContent.getImageUrl() != null && !TextUtils.isEmpty(shareContent.getImageUrl().trim())) {
            params.putString("imageUrl", shareContent.getImageUrl());// 图片
        }
        params.putString("appName", shareContent.getTitle());// app名称
        params.putInt("req_type", 1);
        if (listener == null) {
            tencent.shareToQQ(activity, params, uiListener);
        } else {
            tencent.shareToQQ(activity, params, listener);
        }
    }

    public void shareToQzone(final ShareContent shareContent, IUiListener listener) {
        final Bundle params = new Bundle();
        StringBuffer buffer = new StringBuffer(shareContent.getShareUrl());
        HashMap<String, String> params1 = shareContent.getParams();
        Set<String> keySet = params1.keySet();
        for (String key : keySet) {
            String string = params1.get(key);
            buffer.append(key).append("=").append(string).append("&");
        }
        String shareUrl = buffer.toString();
        // Here the trailing & is removed, e.g. "u?a=1&" becomes "u?a=1".
        if (shareUrl.endsWith("&")) {
            shareUrl = shareUrl.subSequence(0, shareUrl.length() - 1).toString();
        }
        // Qzone takes images as a list, and req_type is 1 when an image URL is present and 0 when
        // it is not.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            imageUrls.add(shareContent.getImageUrl());
            params.putInt("req_type", 1);
        } else {
            params.putInt("req_type", 0);
        }
        params.putString("title", shareContent.getSubTitle());
        params.putString("summary", shareContent.getContent());
        params.putString("targetUrl", shareUrl);
        params.putString("appName", shareContent.getTitle());
        if (imageUrls.size() > 0) {
            params.putStringArrayList("imageUrl", imageUrls);
        }
        params.putInt("cflag", 1);
        if (listener == null)
        {
            tencent.shareToQzone(activity, params, uiListener);
        }else
        {
            tencent.shareToQzone(activity, params, listener);
        }
    }

    /**
     * Each toast is posted through runOnUiThread so it shows on the UI thread whichever thread the
     * SDK calls back on.
     */
    private IUiListener uiListener = new IUiListener()
    {

        @Override
        public void onCancel() {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showResMessage(R.string.s_share_cancel);
                }
            });
        }

        @Override
        public void onComplete(Object response) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showResMessage(R.string.s_share_success);
                }
            });

        }

        @Override
        public void onError(UiError e) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showResMessage(R.string.s_share_failed);
                }
            });
        }
    };


}
