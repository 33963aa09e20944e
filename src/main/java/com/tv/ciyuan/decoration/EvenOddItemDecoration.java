/*
 * Splits a horizontal gap between items that sit side by side in pairs: even layout positions get
 * half the spacing on their right, and odd positions get half on their left.
 */
package com.tv.ciyuan.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EvenOddItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public EvenOddItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 10, position 4 gets right 5 and position 5 gets left 5, which gives a 10
        // gap between them; an odd spacing such as 9 loses one pixel to integer division.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = 0;
        }
    }
}
