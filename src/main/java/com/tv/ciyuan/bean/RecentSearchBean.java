/*
 * Stores one recent search term as a LitePal row; content can be set and read, while time is only
 * ever written here.
 */
package com.tv.ciyuan.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal 最近搜索：每个搜索词（content）一行，time 为最后搜索时间（毫秒）。
 */
public class RecentSearchBean extends DataSupport {
    private String content;
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
