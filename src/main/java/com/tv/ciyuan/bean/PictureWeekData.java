/*
 * Extends Basic with one list of HomeItemData, held by reference and returned unchanged.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class PictureWeekData extends Basic {
    private List<HomeItemData> list;

    public List<HomeItemData> getList() {
        return list;
    }

    public void setList(List<HomeItemData> list) {
        this.list = list;
    }
}
