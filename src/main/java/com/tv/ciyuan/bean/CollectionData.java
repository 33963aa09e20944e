/*
 * Wraps the bookshelf's list of BaseCHItem, which is null when the key is missing.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 书架收藏列表
 */
public class CollectionData {
    private List<BaseCHItem> list;

    public List<BaseCHItem> getList() {
        return list;
    }
}
