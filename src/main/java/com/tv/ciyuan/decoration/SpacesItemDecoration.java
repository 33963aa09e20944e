package com.tv.ciyuan.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around and between the items of a grid (a single column for other layout managers):
 * outer left/right/top/bottom spacing, a gap between columns and one between rows. Every column
 * gets the same share of the horizontal spacing, so all items keep the same width.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int leftSpacing;
    private int horizontalGap;
    private int rightSpacing;
    private int topSpacing;
    private int verticalGap;
    private int bottomSpacing;

    /** spacing on all four sides, plus the gaps between columns and between rows. */
    public SpacesItemDecoration(int spacing, int horizontalGap, int verticalGap) {
        this(spacing, horizontalGap, spacing, spacing, verticalGap, spacing);
    }

    public SpacesItemDecoration(int leftSpacing, int horizontalGap, int rightSpacing, int topSpacing, int verticalGap, int bottomSpacing) {
        this.leftSpacing = leftSpacing;
        this.horizontalGap = horizontalGap;
        this.rightSpacing = rightSpacing;
        this.topSpacing = topSpacing;
        this.verticalGap = verticalGap;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int column = position % spanCount;
        // Column i starts at leftSpacing + i * (gap - share), share being each column's part of
        // all horizontal spacing. E.g. left 0, right 0, gap 10, 3 columns: 0|7, 3|4, 6|0.
        outRect.left = offsetLeft(column, spanCount);
        outRect.right = column == spanCount - 1 ? rightSpacing : horizontalGap - offsetLeft(column + 1, spanCount);
        int rowCount = (state.getItemCount() + spanCount - 1) / spanCount;
        int row = position / spanCount;
        outRect.top = row == 0 ? topSpacing : verticalGap;
        outRect.bottom = row == rowCount - 1 ? bottomSpacing : 0;
    }

    private int offsetLeft(int column, int spanCount) {
        int total = leftSpacing + rightSpacing + horizontalGap * (spanCount - 1);
        return leftSpacing + column * (horizontalGap * spanCount - total) / spanCount;
    }
}
