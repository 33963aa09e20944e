/*
 * Builds a ShareContent: the app name becomes the title, the caller's title goes into the
 * subtitle, the content falls back to the app name when null, and the launcher icon, image URL and
 * share URL are set as given.
 */
package com.tv.ciyuan.utils;

import android.content.Context;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ShareContent;

public class ShareContentFactory {

    public static ShareContent buildShareContent(Context context, String content, String title, String imgUrl,
                                                 String shareUrl) {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(context.getResources().getString(R.string.app_name));
        shareContent.setSubTitle(title);
        if (content == null) {
            content = context.getResources().getString(R.string.app_name);
        }
        shareContent.setContent(content);
        shareContent.setImg(R.mipmap.ic_launcher);
        shareContent.setImageUrl(imgUrl);
        shareContent.setShareUrl(shareUrl);
        return shareContent;
    }

}
