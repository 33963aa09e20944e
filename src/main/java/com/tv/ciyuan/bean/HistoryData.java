/*
 * Wraps the history list, which is null when the key is missing.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 阅读历史列表
 */
public class HistoryData {
    private List<HistoryItem> list;

    public List<HistoryItem> getList() {
        return list;
    }
}
