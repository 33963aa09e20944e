package com.tv.ciyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Row that slides left to reveal the buttons laid out after its content. Released past half the
 * button width it opens fully and reports itself through setOpenMenu, otherwise it closes. Touching
 * a row asks the listener to close any other open row.
 */
public class SlidingButtonView extends HorizontalScrollView {

    public interface SlidingButtonListener {
        void setOpenMenu(View view);

        void closeOtherMenu(SlidingButtonView view);
    }

    private SlidingButtonListener listener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    /** Width of the buttons: how far the content can slide. */
    private int menuWidth() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.closeOtherMenu(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() >= menuWidth() / 2 && menuWidth() > 0) {
                    smoothScrollTo(menuWidth(), 0);
                    if (listener != null) {
                        listener.setOpenMenu(this);
                    }
                } else {
                    smoothScrollTo(0, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
