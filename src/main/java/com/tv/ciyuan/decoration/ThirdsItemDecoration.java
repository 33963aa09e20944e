/*
 * Spaces rows of three by layout position modulo 3. Each item carries two thirds of spacing in
 * total, and the first and last columns sit flush with the edges.
 */
package com.tv.ciyuan.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ThirdsItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ThirdsItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
            // With spacing 30, each item takes 20: column 0 right 20, column 1 10 and 10, column 2
            // left 20. Each of the two gaps is therefore 30.
            outRect.right = spacing * 2 / 3;
        } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
            outRect.left = spacing * 2 / 3 / 2;
            outRect.right = spacing * 2 / 3 / 2;
        } else {
            outRect.left = spacing * 2 / 3;
            outRect.right = 0;
        }
    }
}
