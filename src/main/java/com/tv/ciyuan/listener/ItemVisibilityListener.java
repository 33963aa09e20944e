package com.tv.ciyuan.listener;

import android.view.View;

/**
 * Told which list rows are shown (ViewHelper.notifyVisibleItemChanges): onItemVisible for the
 * current row, onItemInvisible for the previous one. onCurrentItemView/onPreviousItemView are the
 * names ViewHelper calls; they forward to those two.
 */
public interface ItemVisibilityListener {
    void onItemVisible(View view, int pos);

    void onItemInvisible(View view, int pos);

    default void onCurrentItemView(View view, int pos) {
        onItemVisible(view, pos);
    }

    default void onPreviousItemView(View view, int pos) {
        onItemInvisible(view, pos);
    }
}
