package com.tv.ciyuan.listener;

/**
 * 条目选中状态改变（章节、书籍、价格项）。
 * Lists call onSelectChanged, onChapterSelected or onItemSelected; implementors override one of
 * onSelectChanged, onItemSelectChanged, onChapterSelectionChanged or onPriceItemSelected. The
 * defaults pass the item down this chain, so whichever name is called, the one the implementor
 * overrides runs; at the end of the chain nothing happens:
 * onItemSelected, onChapterSelected -> onSelectChanged -> onItemSelectChanged
 * -> onChapterSelectionChanged -> onPriceItemSelected.
 */
public interface ChapterSelectListener<T> {

    default void onItemSelected(T item) {
        onSelectChanged(item);
    }

    default void onChapterSelected(T item) {
        onSelectChanged(item);
    }

    default void onSelectChanged(T item) {
        onItemSelectChanged(item);
    }

    default void onItemSelectChanged(T item) {
        onChapterSelectionChanged(item);
    }

    default void onChapterSelectionChanged(T item) {
        onPriceItemSelected(item);
    }

    default void onPriceItemSelected(T item) {
    }
}
