package com.tv.ciyuan.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.data.ReadSettings;
import com.tv.ciyuan.data.ThemeHelper;

import java.util.List;

/**
 * Slide turn: both pages move together. The current page is drawn at dragOffset and the target
 * page right beside it, to its right when turning forward (touch on the right half) and to its left
 * when turning back. The scroller animates dragOffset itself.
 */
public class SlideReadView extends BaseReadView {

    private GradientDrawable shadow;

    public SlideReadView(Context context, String bookId, List<PictureChapterItem> items, ReadViewListener listener) {
        super(context, bookId, items, listener);
        shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66666666, 0x00666666});
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    private boolean forward() {
        return downX >= screenWidth / 2;
    }

    @Override
    protected void prepareDraw() {
        // Forward turns only move left, backward turns only right.
        if (forward()) {
            dragOffset = Math.max(-screenWidth, Math.min(0, dragOffset));
        } else {
            dragOffset = Math.max(0, Math.min(screenWidth, dragOffset));
        }
    }

    @Override
    protected void drawCurrentPage(Canvas canvas) {
        canvas.drawBitmap(curPageBitmap, dragOffset, 0, null);
    }

    @Override
    protected void drawNextPage(Canvas canvas) {
        canvas.drawBitmap(nextPageBitmap, forward() ? dragOffset + screenWidth : dragOffset - screenWidth, 0, null);
    }

    @Override
    protected void drawShadow(Canvas canvas) {
        if (dragOffset == 0) return;
        // A 10 px shade to the right of the seam between the two pages.
        int edge = (int) (forward() ? dragOffset + screenWidth : dragOffset);
        shadow.setBounds(edge, 0, edge + 10, screenHeight);
        shadow.draw(canvas);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {

    }

    @Override
    protected void onDragged(float x, float y) {

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            dragOffset = scroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    protected void startAnimation() {
        // Slides on until the target page covers the screen.
        int target = forward() ? -screenWidth : screenWidth;
        scroller.startScroll((int) dragOffset, 0, target - (int) dragOffset, 0, 400);
    }

    @Override
    protected void stopAnimation() {
        if (!scroller.isFinished()) scroller.abortAnimation();
    }

    @Override
    protected void startRestoreAnimation() {
        scroller.startScroll((int) dragOffset, 0, -(int) dragOffset, 0, 300);
    }

    @Override
    public void setPages(Bitmap cur, Bitmap next) {
        curPageBitmap = cur;
        nextPageBitmap = next;
    }

    @Override
    public synchronized void setTheme(int mTheme) {
        resetTouch();
        Bitmap bmp = ThemeHelper.createThemeBitmap(mTheme);
        if (bmp != null) {
            pageManager.setBackground(bmp);
            if (pageReady) {
                pageManager.renderPage(curCanvas);
                pageManager.renderPage(nextCanvas);
                postInvalidate();
            }
        }
        // As in CurlReadView, the night theme (5) and above are not saved.
        if (mTheme < 5)
            ReadSettings.getInstance().saveTheme(mTheme);
    }
}
