/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which is not served; not the real SDK.
 * The picture part of a message to share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
