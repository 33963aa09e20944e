/*
 * Adds a list of HomeItemData entries to the fields it inherits from Basic.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 今日热门
 */
public class PictureHotData extends Basic {
    private List<HomeItemData> list;

    public List<HomeItemData> getList() {
        return list;
    }

    public void setList(List<HomeItemData> list) {
        this.list = list;
    }
}
