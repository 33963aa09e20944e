/*
 * Passes the whole list, so implementers read the clicked item at position.
 */
package com.tv.ciyuan.listener;

import java.util.List;

/**
 * 列表条目点击：list 为条目所在列表，position 为点击的位置。
 */
public interface ItemClickListener<T> {
    void onItemClick(List<T> list, int position);
}
