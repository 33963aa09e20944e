/*
 * Carries everything a share needs: the texts, an image given as a resource id, URL, bytes or
 * Bitmap, the link and its extra parameters. Every field except params has a getter and a setter.
 */
package com.tv.ciyuan.bean;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 分享内容：title 为应用名，subTitle 为分享标题，img 为本地图片资源 id，imageUrl 为网络图片，
 * bmpByte/bitmap 为分享缩略图。
 */
public class ShareContent {
    private String title;
    private String subTitle;
    private String content;
    /**
     * This is a resource id, so it stays 0 (the int default) until setImg is called.
     */
    private int img;
    private String imageUrl;
    private String shareUrl;
    /**
     * Extra query parameters of the share link; empty by default, never null.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * bmpByte and bitmap are separate fields: setting one leaves the other unchanged.
     */
    private byte[] bmpByte;
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the live map rather than a copy, so entries a caller puts into it become this
     * share's parameters.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public byte[] getBmpByte() {
        return bmpByte;
    }

    public void setBmpByte(byte[] bmpByte) {
        this.bmpByte = bmpByte;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
