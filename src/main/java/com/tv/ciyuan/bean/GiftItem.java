/*
 * One read-only gift record, filled from JSON.
 */
package com.tv.ciyuan.bean;

/**
 * 打赏记录：sender 送出 mounted 个 gift。
 */
public class GiftItem {
    private String sender;
    private String personphoto;
    private String gift;
    /**
     * The count is a string, so it needs parsing before any arithmetic.
     */
    private String mounted;
    private String time;

    public String getSender() {
        return sender;
    }

    public String getPersonphoto() {
        return personphoto;
    }

    public String getGift() {
        return gift;
    }

    public String getMounted() {
        return mounted;
    }

    public String getTime() {
        return time;
    }
}
