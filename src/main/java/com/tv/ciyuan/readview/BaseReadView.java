/*
 * Abstract base for a full-screen reading view that pages through content supplied by a
 * PageManager. Two screen-sized bitmaps, each wrapped in a Canvas, receive the current page and
 * the page being turned to. A touch-down first decides between a center tap and a page turn; for a
 * turn it asks the manager to move and renders the new page into the next bitmap. Subclasses then
 * draw and animate the turn through the abstract hooks, in the fixed order onDraw calls them.
 * loadChapter sets pageReady, and until that happens most setters update the manager without
 * re-rendering.
 */
package com.tv.ciyuan.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.data.ReadSettings;
import com.tv.ciyuan.data.ThemeHelper;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ToastUtils;

import java.util.List;

/**
 * Base View for read view
 */
public abstract class BaseReadView extends View {

    /**
     * Coordinates of the last non-ignored ACTION_DOWN. Subclasses compare downX with half the
     * screen width to choose the turn direction.
     */
    protected float downX;
    protected float downY;
    /**
     * Integer start point, used on ACTION_UP to tell a tap (under 10 px in both axes) from a drag.
     */
    private int touchStartX;
    private int touchStartY;
    protected PointF touchPoint = new PointF();
    /**
     * Horizontal drag distance, touchPoint.x - downX. For example, a press at x=900 moved to x=600
     * gives -300.
     */
    protected float dragOffset = 0.0f;
    protected PageManager pageManager = null;
    protected ReadViewListener listener;
    /**
     * Both bitmaps are drawn through curCanvas and nextCanvas below, and PageManager renders into
     * those canvases.
     */
    protected Bitmap curPageBitmap, nextPageBitmap;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Drives the turn and restore animations. Subclasses start it and read it back in
     * computeScroll.
     */
    Scroller scroller;
    /**
     * In this class, only a successful loadChapter sets this to true.
     */
    public boolean pageReady = false;

    protected Canvas curCanvas;

    protected Canvas nextCanvas;

    /**
     * Time of the press. On ACTION_UP, a tap held for 1000 ms or more commits the page and
     * restores instead of animating a turn.
     */
    private long downTime = 0;
    /**
     * Set on each move. It is true when the finger steps left after a press on the left half, or
     * steps right after a press on the right half.
     */
    private boolean isTurning = false;
    /**
     * True while the gesture started in the central box. Moves are then ignored and no turn
     * happens.
     */
    private boolean isCenterTap = false;

    protected String bookId;

    /**
     * The listener is shared with the PageManager. Each ARGB_8888 bitmap costs 4 bytes per pixel,
     * so a 1080x1920 screen needs about 8.3 MB per bitmap.
     */
    public BaseReadView(Context context, String bookId,List<PictureChapterItem> items, ReadViewListener listener) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;

        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        curPageBitmap= Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        nextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        curCanvas = new Canvas(curPageBitmap);
        nextCanvas = new Canvas(nextPageBitmap);

        scroller = new Scroller(getContext());

        pageManager = new PageManager(getContext(), bookId, items);
        pageManager.setListener(listener);
    }

    /**
     * 加载一章
     *
     * @param background 主题
     * @param fromLocal 从本地阅读记录恢复阅读数据
     */
    public synchronized void loadChapter(int background, boolean fromLocal) {
        // Runs until it succeeds. An exception or the early return on r == 0 leaves the view not
        // ready, so a later call runs again.
        if (!pageReady) {
            try {
                pageManager.setBackground(ThemeHelper.createThemeBitmap(background));
                if (fromLocal) {
                    // pos holds {chapter, startPos, endPos}. The two positions are passed on as a
                    // separate array.
                    int[] pos = ReadSettings.getInstance().getLastPosition(bookId);
                    int r = pageManager.restorePosition(pos[0], new int[]{pos[1], pos[2]});
                    LogUtils.info("上次阅读位置：chapter=" + pos[0] + " startPos=" + pos[1] + " endPos=" + pos[2]);
                    // A zero result hands the chapter number to onChapterLoaded and returns before
                    // any rendering.
                    if (r == 0) {
                        listener.onChapterLoaded(pos[0]);
                        return;
                    }
                }

                // 刷新
                pageManager.renderPage(curCanvas);
                // postInvalidate can be called off the UI thread, which suits a synchronized
                // method that other threads may call.
                postInvalidate();
                pageReady = true;
            } catch (Exception e) {
                LogUtils.debug("baseReadView", "loadChapter: " + e);
            }
        }
    }

    /**
     * Always returns true, except for a turn the manager refuses on the press and a center tap
     * released in place.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                touchStartX = (int)event.getX();
                touchStartY = (int)event.getY();

                touchPoint.x = touchStartX;
                touchPoint.y = touchStartY;

                downX = touchStartX;
                downY = touchStartY;

                dragOffset = 0;

                // 渲染当前页
                pageManager.renderPage(curCanvas);

                // The central box is the middle third on both axes, computed with integer
                // division. On a 1080x1920 screen that is x 360 to 720 and y 640 to 1280.
                if (downX>=screenWidth/3 && downX<=screenWidth*2/3 && downY>=screenHeight/3 && downY<=screenHeight*2/3){
                    isCenterTap = true;
                    break;
                }
                isCenterTap = false;
                // Runs before the page turn, so subclass drag state starts from the press point.
                onDragged(downX, downY);

                // The page is rendered into curCanvas before the turn, so the current bitmap keeps
                // showing the page being left.
                if (downX < screenWidth / 2) {
                    BookStatus status = pageManager.turnToPrev();
                    if (status == BookStatus.NO_PRE_PAGE) {
                        ToastUtils.showCustomToast("没有上一页啦");
                        // Returning false from ACTION_DOWN means the rest of this gesture is not
                        // delivered to the view.
                        return false;
                    }else if (status == BookStatus.LOAD_SUCCESS) {
                    	// Any running animation is stopped before the next bitmap is overwritten
                    	// with the new page.
                    	stopAnimation();
                        pageManager.renderPage(nextCanvas);
                    }else {
                        // The chapter-load failure statuses also end the gesture here, but without
                        // a toast.
                        return false;
                    }
                }else if (downX >= screenWidth/ 2){
                	BookStatus status = pageManager.turnToNext();
                    LogUtils.debug("baseReadView","status:"+status);
                	if (status == BookStatus.NO_NEXT_PAGE) {
                        ToastUtils.showCustomToast("没有下一页啦");
                        return false;
                    }else if (status == BookStatus.LOAD_SUCCESS) {
                    	stopAnimation();
                        pageManager.renderPage(nextCanvas);
                    }else {
                        return false;
                    }
                }

                // Both bitmaps are passed to the subclass after every accepted turn.
                listener.onPageTurn();
                setPages(curPageBitmap, nextPageBitmap);

                break;
            case MotionEvent.ACTION_MOVE:
                if (isCenterTap){
                    break;
                }
                int x = (int)event.getX();
                int y = (int)event.getY();
                // downX exactly at screenWidth/2 matches neither side here, so isTurning becomes
                // false.
                if ((downX < screenWidth / 2 && x < touchPoint.x) ||
                        (downX > screenWidth / 2
                                && x > touchPoint.x)) {
                    isTurning = true;
                }else {
                    isTurning = false;
                }
                touchPoint.x = x;
                touchPoint.y = y;
                dragOffset = touchPoint.x - downX;
                postInvalidate();
                break;
            // ACTION_CANCEL is handled exactly like a lift.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long time = System.currentTimeMillis();
                int upX = (int)event.getX();
                int upY = (int)event.getY();

                // A center press counts as a click only if it ends within 5 px of where it
                // started. Otherwise it just resets the touch point.
                if (isCenterTap){
                    resetTouch();
                    if(Math.abs(upX-downX)<5 && Math.abs(upY-downY)<5) {
                        listener.onCenterClick();
                        return false;
                    }
                    break;
                }

                // A tap returns early, so the flag resets at the end of this case are skipped for
                // it.
                if(Math.abs(upX-touchStartX)<10 && Math.abs(upY-touchStartY)<10){
                    if (time-downTime<1000){
                        startAnimation();
                    }else {
                        pageManager.commitPage();
                        startRestoreAnimation();
                    }
                    postInvalidate();
                    return true;
                }

                // A drag whose last step went in the direction that sets isTurning commits the
                // page and restores. Any other drag runs the full turn animation.
                if (isTurning){
                    pageManager.commitPage();
                    startRestoreAnimation();
                    postInvalidate();
                }else {
                    startAnimation();
                    postInvalidate();
                }

                isTurning = false;
                isCenterTap = false;

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Each hook paints over what the earlier ones drew.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        prepareDraw();
        drawCurrentPage(canvas);
        drawNextPage(canvas);
        drawShadow(canvas);
        drawOverlay(canvas);
    }

    /** 重置触点 */
    protected void resetTouch(){
        touchPoint.x = 0.1f;
        touchPoint.y = 0.1f;
        dragOffset= 0.0f;
        onDragged(touchPoint.x, touchPoint.y);
    }

    /**
     * Moves to the start of the chapter and ignores the result code. Unlike the setters, it
     * renders both pages without checking pageReady.
     */
    public void jumpToChapter(int chapter){
        resetTouch();
        pageManager.restorePosition(chapter, new int[]{0,0});
        pageManager.renderPage(curCanvas);
        pageManager.renderPage(nextCanvas);
        postInvalidate();
    }

    /**
     * The manager always gets the new size. Rendering and saving the size happen only once the
     * view is ready.
     */
    public synchronized void setFontSize(int size){
        resetTouch();
        pageManager.setFontSize(size);
        if (pageReady){
            pageManager.renderPage(curCanvas);
            pageManager.renderPage(nextCanvas);
            ReadSettings.getInstance().saveFontSize(size);
            postInvalidate();
        }
    }

    public synchronized void seekTo(int chapter, int position){
        resetTouch();
        pageManager.setPosition(chapter, position);
        if (pageReady){

            pageManager.renderPage(curCanvas);
            pageManager.renderPage(nextCanvas);
            postInvalidate();
        }
    }

    /**
     * Only the current page is re-rendered, because that is the page on screen.
     */
    public void setBattery(int battery){
        pageManager.setBattery(battery);
        if (pageReady){
            pageManager.renderPage(curCanvas);
            postInvalidate();
        }

    }

    /**
     * Nothing is re-rendered here. The new time appears on the next render.
     */
    public void setTime(String time){
        pageManager.setTime(time);
    }

    public synchronized void setTextColors(int textColor, int titleColor){
        pageManager.setTextColor(textColor, titleColor);
        if (pageReady){
            pageManager.renderPage(curCanvas);
            pageManager.renderPage(nextCanvas);
            postInvalidate();
        }
    }

    /**
     * positions uses the same {chapter, startPos, endPos} layout as loadChapter. This method does
     * not check or change pageReady.
     */
    public void setPosition(int[] positions) {
        int result = pageManager.restorePosition(positions[0], new int[]{positions[1], positions[2]});
        if (result == 0){
            listener.onChapterLoaded(positions[0]);
        }else {
            pageManager.renderPage(curCanvas);
            postInvalidate();
        }
    }

    public int[] getReadPos() {
        return pageManager.getReadPos();
    }

    public String getHeadLine(){
        // replaceAll takes a regular expression, but "@" has no special meaning in one, so every
        // "@" character is removed.
        return pageManager.getHeadLine().replaceAll("@", "");
    }

    protected abstract void drawCurrentPage(Canvas canvas);

    protected abstract void drawNextPage(Canvas canvas);

    protected abstract void drawShadow(Canvas canvas);

    protected abstract void drawOverlay(Canvas canvas);

    protected abstract void prepareDraw();

    /**
     * Called on each turning press and from resetTouch.
     */
    protected abstract void onDragged(float x, float y);

    /**
     * Called for a short tap and for a drag that ends with isTurning false.
     */
    protected abstract void startAnimation();

    protected abstract void stopAnimation();

    protected abstract void startRestoreAnimation();

    /**
     * Receives the two bitmaps after each accepted turn.
     */
    protected abstract void setPages(Bitmap cur, Bitmap next);

    /**
     * 设置主题
     * @param mTheme 主题
     */
    public abstract void setTheme(int mTheme);

    /**
     * Each bitmap is recycled and set to null once. The null and isRecycled checks skip any bitmap
     * already released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(pageManager != null)
            pageManager.release();

        if(curPageBitmap != null && !curPageBitmap.isRecycled()) {
            curPageBitmap.recycle();
            curPageBitmap = null;
            LogUtils.debug("mCurPageBitmap recycle");
        }

        if(nextPageBitmap != null && !nextPageBitmap.isRecycled()) {
            nextPageBitmap.recycle();
            nextPageBitmap = null;
            LogUtils.debug("mNextPageBitmap recycle");
        }
    }
}
