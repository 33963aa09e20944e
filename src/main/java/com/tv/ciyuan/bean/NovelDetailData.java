/*
 * Wraps the returned novel content, a single NovelDetailItem, in the field info.
 */
package com.tv.ciyuan.bean;

/**
 * 小说内容返回
 */
public class NovelDetailData {
    private NovelDetailItem info;

    public NovelDetailItem getInfo() {
        return info;
    }

    public void setInfo(NovelDetailItem info) {
        this.info = info;
    }
}
