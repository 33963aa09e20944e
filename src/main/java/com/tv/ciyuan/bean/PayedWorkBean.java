package com.tv.ciyuan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 已购买/已包养作品条目（BuyedWorkAdapter 使用）。
 */
public class PayedWorkBean {
    private String val;
    private String title;
    /**
     * "class" is a Java keyword, so Gson maps that JSON key onto classX.
     */
    @SerializedName("class")
    private String classX;
    private String photopath;
    private String starttime;
    private String endtime;
    private String status;
    private String count;
    private String nowpassage;

    public String getVal() {
        return val;
    }

    public String getTitle() {
        return title;
    }

    public String getClassX() {
        return classX;
    }

    public String getPhotopath() {
        return photopath;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getStatus() {
        return status;
    }

    public String getCount() {
        return count;
    }

    public String getNowpassage() {
        return nowpassage;
    }
}
