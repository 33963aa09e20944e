package com.tv.ciyuan.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal record of a title and its formatTime; isStart defaults to false and is stored as a
 * column.
 */
public class DayTaskRecord extends DataSupport {

    private String title;
    private String formatTime;
    private boolean isStart;

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isStart() {
        return isStart;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }
}
