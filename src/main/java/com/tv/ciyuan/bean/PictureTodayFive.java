/*
 * Extends Basic with one HomeItemData list, stored and returned as the same reference.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class PictureTodayFive extends Basic {
    private List<HomeItemData> list;

    public List<HomeItemData> getList() {
        return list;
    }

    public void setList(List<HomeItemData> list) {
        this.list = list;
    }
}
