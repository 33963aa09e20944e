package com.tv.ciyuan.listener;

import android.view.View;

/**
 * Told which list rows are shown (ViewHelper.notifyVisibleItemChanges): onCurrentItemView for the
 * current row, onPreviousItemView for the previous one.
 */
public interface ItemVisibilityListener {
    void onCurrentItemView(View view, int pos);

    void onPreviousItemView(View view, int pos);
}
