/*
 * Lays out the visible children in wrapping rows, separated horizontally and vertically by the
 * same gap. onMeasure and onLayout walk the children with the same wrap rule, so the rows placed
 * in onLayout match the size reported in onMeasure. GONE children take no space and add no gap.
 * For example, with 100 px of room, an 8 px gap and three children 40 px wide, the first two take
 * x 0 and 48 and the third wraps, since 96 + 40 is more than 100.
 */
package com.tv.ciyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout for tag views: children are placed left to right with a gap and wrap to a new row
 * when the width runs out.
 */
public class MyViewGroup extends ViewGroup {

    /**
     * Gap in pixels, used both between children in a row and between rows.
     */
    private int gap;

    public MyViewGroup(Context context) {
        this(context, null);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp in pixels; at density 2 the gap is 16.
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the wrap test never passes, so every child sits in one row.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test keeps a child wider than the row at the start of its own row instead
            // of leaving an empty row before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w;
            // Taken before the trailing gap is added, so the gap after the last child of a row
            // does not widen the view.
            usedWidth = Math.max(usedWidth, x);
            x += gap;
            rowHeight = Math.max(rowHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Rows above the last add their height plus a gap to y, and the last row adds only its own
        // height.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap limit here must match the one in onMeasure, or rows could break differently
        // from the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // Child positions are offset by the left and top padding, which the x and y counters
            // leave out.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
