/*
 * One read-only fan-ranking entry, filled from JSON.
 */
package com.tv.ciyuan.bean;

/**
 * 粉丝榜条目：昵称、头像、粉丝等级称号（ranged）与粉丝值（valued）。
 */
public class FansItem {
    private String nickname;
    private String photopath;
    private String ranged;
    /**
     * Kept as a string, so a numeric sort needs parsing first.
     */
    private String valued;

    public String getNickname() {
        return nickname;
    }

    public String getPhotopath() {
        return photopath;
    }

    public String getRanged() {
        return ranged;
    }

    public String getValued() {
        return valued;
    }
}
