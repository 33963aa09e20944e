package com.tv.ciyuan.widget;

import android.widget.AbsListView;

/**
 * Scroll report of a tab's list: the list's own onScroll values plus the tab's page position and
 * the first child's top.
 */
public interface ScrollCallback {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int scrollY);
}
