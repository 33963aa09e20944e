/*
 * Draws a sliding page turn. The current page bitmap is shifted horizontally by dragOffset and
 * clipped to the part still on screen, and the next page fills the region it uncovers. A press on
 * the right half slides the page left to reveal the next page under it. A press on the left half
 * slides it right from the left edge. A narrow gradient shadow marks the moving edge.
 * computeScroll turns the Scroller's position back into dragOffset, so the same drawing code
 * serves both dragging and animation.
 */
package com.tv.ciyuan.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.data.ReadSettings;
import com.tv.ciyuan.data.ThemeHelper;

import java.util.List;

public class CurlReadView extends BaseReadView {

    /**
     * Rebuilt in drawCurrentPage and reused by drawNextPage, which is only correct because onDraw
     * calls drawCurrentPage first.
     */
    private Path curlPath;// 卷曲区域的路径
    /**
     * 0x666666 has a zero alpha byte, so each gradient fades from semi-opaque gray to transparent
     * across a 10 px strip.
     */
    GradientDrawable leftShadow,rightShadow; //左右阴影


    public CurlReadView(Context context, String bookId, List<PictureChapterItem> items, ReadViewListener listener) {
        super(context, bookId, items, listener);

        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;

        curlPath = new Path();
        int[] colors = new int[]{0xAA666666,0x666666};
        leftShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,colors);
        leftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rightShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
        rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    protected void drawCurrentPage(Canvas canvas) {
        // 清空path，确保每次有新的path
        curlPath.reset();
        canvas.save();
        // Right-half press: the path covers the strip between screenWidth+dragOffset and
        // screenWidth, and the XOR clip excludes it. For example, width 1080 and dragOffset -300
        // keep x 0 to 780, with the page drawn starting at x=-300.
        if (downX > screenWidth >> 1){
            curlPath.moveTo(screenWidth+dragOffset, 0);
            curlPath.lineTo(screenWidth+dragOffset, screenHeight);
            curlPath.lineTo(screenWidth, screenHeight);
            curlPath.lineTo(screenWidth, 0);
            curlPath.lineTo(screenWidth + dragOffset, 0);
            curlPath.close();
            canvas.clipPath(curlPath,Region.Op.XOR);
            canvas.drawBitmap(curPageBitmap, dragOffset, 0, null);
        }else {
            // Left-half press: the clip keeps x from dragOffset to screenWidth. With dragOffset
            // 300, the page is drawn starting at x=300.
            curlPath.moveTo(dragOffset, 0);
            curlPath.lineTo(dragOffset, screenHeight);
            curlPath.lineTo(screenWidth, screenHeight);
            curlPath.lineTo(screenWidth, 0);
            curlPath.lineTo(dragOffset, 0);
            curlPath.close();
            canvas.clipPath(curlPath);
            canvas.drawBitmap(curPageBitmap, dragOffset, 0, null);
        }

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    @Override
    protected void drawShadow(Canvas canvas) {
        canvas.save();
        GradientDrawable drawable;
        if (downX > screenWidth >> 1){
            drawable = rightShadow;
            drawable.setBounds((int) (screenWidth + dragOffset - 5), 0, (int) (screenWidth + dragOffset + 5), screenHeight);
        }else {
            drawable = leftShadow;
            drawable.setBounds((int) (dragOffset - 5), 0, (int) (dragOffset + 5), screenHeight);
        }
        drawable.draw(canvas);

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {

    }

    @Override
    protected void drawNextPage(Canvas canvas) {
        canvas.save();
        // Uses the opposite clip to drawCurrentPage. In the examples above, the next page shows at
        // x 780 to 1080, or at x 0 to 300.
        if (downX > screenWidth >> 1){
            canvas.clipPath(curlPath);
            canvas.drawBitmap(nextPageBitmap, 0, 0, null);
        }else {
            canvas.clipPath(curlPath,Region.Op.XOR);
            canvas.drawBitmap(nextPageBitmap, 0, 0, null);
        }

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    @Override
    protected void prepareDraw() {

    }

    @Override
    protected void onDragged(float x, float y) {

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if(scroller.computeScrollOffset()){
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();

            if (downX > screenWidth >> 1){
                // Right-half case: dragOffset = x - screenWidth. A scroll starting at 780 gives
                // -300, and reaching 0 gives -1080, with the current page fully off screen.
                dragOffset= -(screenWidth - x);
            }else {
                dragOffset = x;
            }
            touchPoint.y = y;
            postInvalidate();
        }
    }

    @Override
    protected void startAnimation() {
        // The right-half turn scrolls from the current edge to 0 over 700 ms. The left-half turn
        // scrolls from dragOffset to screenWidth; a tap with dragOffset 0 gives dx 1080.
        if (downX > screenWidth / 2){
            int dx = (int)-(screenWidth+dragOffset);
            scroller.startScroll((int)(screenWidth+dragOffset), (int)touchPoint.y, dx, 0, 700);
        }else {
            int dx = (int) (screenWidth - dragOffset);
            scroller.startScroll((int)dragOffset, (int)touchPoint.y, dx, 0, 700);
        }
    }

    @Override
    protected void stopAnimation() {
        // Abort any animation
        if(!scroller.isFinished()) scroller.abortAnimation();
    }

    @Override
    protected void startRestoreAnimation() {
        int dx;
        if (downX > screenWidth / 2){
            // Starts from touchPoint.x, not from dragOffset. The scroll ends at screenWidth for a
            // right-half press and at 0 for a left-half press, and both give dragOffset 0 in
            // computeScroll. For example, x=700 on a 1080 screen gives dx 380.
            dx = (int)(screenWidth - touchPoint.x);
        }else {
            dx = (int)(-touchPoint.x);
        }
        scroller.startScroll((int)touchPoint.x, (int)touchPoint.y, dx, 0, 300);
    }

    @Override
    public void setPages(Bitmap cur, Bitmap next) {
        curPageBitmap = cur;
        nextPageBitmap = next;
    }

    @Override
    public synchronized void setTheme(int mTheme) {
        resetTouch();
        // A null theme bitmap leaves the background unchanged and skips re-rendering. Themes below
        // 5 are persisted whether or not the bitmap was created.
        Bitmap bmp = ThemeHelper.createThemeBitmap(mTheme);
        if(bmp != null){
            pageManager.setBackground(bmp);
            if (pageReady){
                pageManager.renderPage(curCanvas);
                pageManager.renderPage(nextCanvas);
                postInvalidate();
            }
        }
        if(mTheme < 5)
            ReadSettings.getInstance().saveTheme(mTheme);
    }
}
