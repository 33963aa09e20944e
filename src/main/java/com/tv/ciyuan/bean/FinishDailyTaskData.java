/*
 * Both counts default to 0 when their keys are missing.
 */
package com.tv.ciyuan.bean;

/**
 * 完成每日任务的进度：current 等于 total 时任务完成。
 */
public class FinishDailyTaskData {
    private int current;
    private int total;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }
}
