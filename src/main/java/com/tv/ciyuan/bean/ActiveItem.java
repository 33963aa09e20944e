package com.tv.ciyuan.bean;

import java.io.Serializable;

/**
 * 首页活动条目（activesNew 列表与 activeNewDetail 详情共用）。
 * type: 1 小说详情, 2 漫画详情, 3 活动列表, 4 活动图文, 5 网页链接。
 * Serializable, because it is passed as the "activeItem" Intent extra.
 */
public class ActiveItem extends Basic implements Serializable {

    private static final long serialVersionUID = 1L;
    private int type;
    private String val;
    private String title;
    private String img;
    /**
     * HTML text shown by the image-content screen.
     */
    private String content;
    private String url;

    public int getType() {
        return type;
    }

    public String getVal() {
        return val;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
