/*
 * Wraps the single path returned after an upload, readable through its getter.
 */
package com.tv.ciyuan.bean;

/**
 * 上传头像结果：新头像地址。
 */
public class UploadPicBean {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
