/*
 * Generic over the item type; the implementer receives the item whose selection changed.
 */
package com.tv.ciyuan.listener;

/**
 * 条目选中状态改变（章节、书籍、价格项）。
 */
public interface ChapterSelectListener<T> {

    void onSelectChanged(T item);
}
