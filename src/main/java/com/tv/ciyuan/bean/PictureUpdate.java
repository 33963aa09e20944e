/*
 * Extends Basic with a HomeItemData list, declared as java.util.List, the same type the accessors
 * use.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class PictureUpdate extends Basic {
    private java.util.List<HomeItemData> list;

    public List<HomeItemData> getList() {
        return list;
    }

    public void setList(List<HomeItemData> list) {
        this.list = list;
    }
}
