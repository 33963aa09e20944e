/*
 * Keeps a row of title tabs and a sliding underline in step with a ViewPager. The pager's
 * callbacks arrive through pagerListener, which updates the highlight and scroll state and then
 * forwards each callback to the optional PageChangeListener. onMeasure splits the width into equal
 * tabs, scroll keeps the underline's tab in view by scrolling the whole row, and dispatchDraw
 * paints the underline at the fractional page position. setTabItemTitles builds the tabs, and
 * setViewPager links the pager. The two can be called in either order, because each one updates
 * the highlight when the other half is already there.
 */
package com.tv.ciyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tab row for a ViewPager: one title per page, the selected one highlighted, and a line under the
 * tabs that follows the pager's scrolling. visibleTabCount tabs share the width (all tabs when it
 * is not set); further tabs are scrolled into view as the pager moves.
 */
public class RVPIndicator extends LinearLayout {

    /**
     * Mirrors ViewPager's page-change callbacks so a caller can observe the pager without
     * replacing the indicator's own listener.
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Translucent white for unselected titles; the selected title is opaque white.
     */
    private static final int COLOR_NORMAL = 0xB3FFFFFF;
    private static final int COLOR_SELECTED = Color.WHITE;

    /**
     * Zero or less means every tab shares the width.
     */
    private int visibleTabCount;
    private int tabWidth;
    /**
     * Fractional page index; 1.25 means a quarter of the way from page 1 to page 2.
     */
    private float indicatorPosition;
    private int indicatorHeight;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private PageChangeListener pageChangeListener;

    /**
     * Kept as one instance so setViewPager can remove it before adding it and never registers it
     * twice.
     */
    private ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator updates itself first, then the outside listener sees the same values.
            scroll(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            highlight(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public RVPIndicator(Context context) {
        this(context, null);
    }

    public RVPIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RVPIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Underline thickness: 2 dp in pixels.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        paint.setColor(COLOR_SELECTED);
    }

    public void setVisibleTabCount(int count) {
        visibleTabCount = count;
        requestLayout();
    }

    public void setTabItemTitles(List<String> titles) {
        // Replaces any earlier tabs, so every child is a TextView built here. highlight and the
        // click handling rely on that.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(COLOR_NORMAL);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // Only moves the pager. The highlight and underline follow from the
                        // pager's callbacks.
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // The width of 0 is replaced with tabWidth in onMeasure.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        }
        if (viewPager != null) {
            // New tabs start in the normal colour, so the current page is highlighted again.
            highlight(viewPager.getCurrentItem());
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        // Removing first makes repeated calls with the same pager add the listener once.
        viewPager.removeOnPageChangeListener(pagerListener);
        viewPager.addOnPageChangeListener(pagerListener);
        viewPager.setCurrentItem(position);
        // Highlight and underline are set directly, so the row shows the position without waiting
        // for a pager callback.
        highlight(position);
        scroll(position, 0);
    }

    /**
     * A position outside the tab range leaves every title in the normal colour.
     */
    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scroll(int position, float offset) {
        indicatorPosition = position + offset;
        int visible = visibleTabCount > 0 ? visibleTabCount : getChildCount();
        // Example: 5 tabs, 3 visible, tabWidth 100, position 3 with offset 0.5. indicatorPosition
        // 3.5 is past 2, so the row scrolls by (3.5 - 2) * 100 = 150 and the underline's tab stays
        // in the last visible slot.
        if (getChildCount() > visible && indicatorPosition > visible - 1) {
            scrollTo((int) ((indicatorPosition - (visible - 1)) * tabWidth), 0);
        } else {
            scrollTo(0, 0);
        }
        // The underline is drawn in dispatchDraw, so a redraw is needed even when the scroll did
        // not change.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int visible = visibleTabCount > 0 ? visibleTabCount : getChildCount();
        // Math.max avoids division by zero when there are no tabs and no count; 1080 px with 4
        // visible gives 270 each.
        tabWidth = MeasureSpec.getSize(widthMeasureSpec) / Math.max(1, visible);
        for (int i = 0; i < getChildCount(); i++) {
            // Widths are set before super.onMeasure so LinearLayout measures each tab at tabWidth.
            // The tabs together may be wider than the view, and scroll brings the extra tabs into
            // view.
            getChildAt(i).getLayoutParams().width = tabWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) return;
        // A line half as wide as a tab, centred under it.
        float left = tabWidth * indicatorPosition + tabWidth / 4f;
        // Drawn in content coordinates, so it moves with the scrolled tabs; with tabWidth 200 at
        // position 1 it spans 250 to 350.
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth / 2f, getHeight(), paint);
    }
}
