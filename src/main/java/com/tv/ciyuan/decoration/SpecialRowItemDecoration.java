/*
 * Gives horizontal offsets only to layout positions 2, 3 and 4, treating them as one three-item
 * row spread across containerWidth. Left and right are zeroed for every other position.
 */
package com.tv.ciyuan.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpecialRowItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int containerWidth;

    public SpecialRowItemDecoration(int spacing, int containerWidth) {
        this.spacing = spacing;
        this.containerWidth = containerWidth;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 2) {
            outRect.left = spacing;
            // (2*spacing + containerWidth)/3 is each item's inset share. For example, spacing 10
            // and width 300 give 106, so position 2 gets 10 and 96, position 3 gets 53 on each
            // side, and position 4 gets 96 and 10.
            outRect.right = (spacing*2 + containerWidth) / 3 - spacing;
        } else if (parent.getChildLayoutPosition(view) == 3) {
            outRect.left = (spacing*2 + containerWidth)/3 /2;
            outRect.right = (spacing*2 + containerWidth)/3 /2;
        } else if (parent.getChildLayoutPosition(view) == 4){
            outRect.left = (spacing*2 + containerWidth) / 3 - spacing;
            outRect.right = spacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
