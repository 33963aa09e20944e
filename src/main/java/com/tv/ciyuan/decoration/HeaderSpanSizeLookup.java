/*
 * Hard-codes span sizes: positions 0 and 1 take 3 spans and all others take 1. This only fills
 * whole rows when the grid has a span count of 3.
 */
package com.tv.ciyuan.decoration;

import android.support.v7.widget.GridLayoutManager;

/**
 * 前两个位置占满3列，其余位置占1列
 *
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public HeaderSpanSizeLookup() {
    }

    @Override
    public int getSpanSize(int position) {
        return  (position == 0 || position == 1) ? 3 : 1;
    }
}
