/*
 * Stores one day-task record through LitePal: a title, date text, image id, rewards and a progress
 * count against a target. Only title, formatTime and isStart have setters; the other fields have
 * only getters and start at 0.
 */
package com.tv.ciyuan.bean;

import org.litepal.crud.DataSupport;

public class DayTaskRecord extends DataSupport {

    private String title;
    private String formatTime;
    private boolean isStart;
    private int imageResId;
    private int experience;
    private int gold;
    /**
     * Compared with needCompleteCount; for example, count 2 with needCompleteCount 3 leaves one
     * more completion to go.
     */
    private int count;
    private int needCompleteCount;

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

    public int getImageResId() {
        return imageResId;
    }

    public int getExperience() {
        return experience;
    }

    public int getGold() {
        return gold;
    }

    /**
     * Times the task was done today; it is complete once this reaches getNeedCompleteCount().
     */
    public int getCount() {
        return count;
    }

    public int getNeedCompleteCount() {
        return needCompleteCount;
    }
}
