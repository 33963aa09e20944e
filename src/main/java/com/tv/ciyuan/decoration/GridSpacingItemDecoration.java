/*
 * Spaces the cells of a GridLayoutManager list whose first two adapter positions are headers. Each
 * cell gets the same total horizontal inset and the same total vertical inset, split so that outer
 * columns and rows meet the given edge spacings and neighbours add up to the inner gaps. Only grid
 * layouts get offsets; any other layout manager leaves outRect untouched.
 */
package com.tv.ciyuan.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public  class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The constructor always sets this to true, so the vertical branch runs whenever the
         * horizontal one does.
         */
        private boolean hasTopSpacing = false;
        private int leftSpacing;
        private int horizontalGap;
        private int rightSpacing;
        private int topSpacing;
        private int verticalGap;
        private int bottomSpacing;

        public GridSpacingItemDecoration(int leftSpacing,int horizontalGap ,int rightSpacing,int topSpacing, int verticalGap,int bottomSpacing) {
            this.hasTopSpacing = true;
            this.leftSpacing = leftSpacing;
            this.horizontalGap = horizontalGap;
            this.rightSpacing = rightSpacing;
            this.topSpacing = topSpacing;
            this.verticalGap = verticalGap;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // itemWidth is the total left-plus-right inset each cell carries. For example,
                // left 6, gap 12, right 6 and 3 spans give (6+6+24)/3 = 12, so each column gets 6
                // and 6, and two neighbours together make the 12 gap.
                int itemWidth = (leftSpacing + rightSpacing + horizontalGap * (spanCount - 1)) / spanCount;
                if (parent.getChildAdapterPosition(view) - 2>= 0) {//前两项不需要偏移
                    // Columns are counted from the first non-header item, so adapter position 2 is
                    // column 0; spanCount 1 always takes this first branch.
                    if ((parent.getChildAdapterPosition(view) - 2) % spanCount == 0) {//第一列左边间距为 spacing
                        outRect.left = leftSpacing;
                        outRect.right = itemWidth - leftSpacing;
                    } else if ((parent.getChildAdapterPosition(view) - 2) % spanCount == spanCount - 1) {//最后一列右边间距为 spacing
                        outRect.left = itemWidth - rightSpacing;
                        outRect.right = rightSpacing;
                    } else {//中间列，左右边间距一样
                        outRect.left = itemWidth / 2;
                        outRect.right = itemWidth / 2;
                    }

                    if (hasTopSpacing) {
                        // Rows of items after the two headers, rounded up. For example, 10 items over
                        // 3 spans gives 4 rows. The adapter must be set, or this throws.
                        int rowCount = (parent.getAdapter().getItemCount() - 2 + spanCount - 1) / spanCount;
                        // Vertical split works like the horizontal one. For example, top 4, gap 8,
                        // bottom 4 and 3 rows give (4+16+4)/3 = 8, so every row gets 4 above and 4
                        // below.
                        int itemHeight = (topSpacing + verticalGap * (rowCount - 1) + bottomSpacing) / rowCount;
                        // The row index is (position − 2) / spanCount. With a single row, this
                        // first branch wins, so that row's bottom becomes itemHeight − topSpacing.
                        if ((parent.getChildAdapterPosition(view) - 2) / spanCount == 0) {//第一行上边间距为 spacing
                            outRect.top = topSpacing;
                            outRect.bottom = itemHeight - topSpacing;
                        } else if ((parent.getChildAdapterPosition(view) - 2) / spanCount == rowCount - 1) {//最后一行下边间距为 spacing
                            outRect.top = itemHeight - bottomSpacing;
                            outRect.bottom = bottomSpacing;
                        } else {//中间行，上下边间距一样
                            outRect.top = itemHeight / 2;
                            outRect.bottom = itemHeight / 2;
                        }
                    }
                }

            }

        }
}
