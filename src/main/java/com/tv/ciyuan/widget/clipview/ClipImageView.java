/*
 * Shows a drawable through one matrix that pinch and one-finger drag both change, and shades
 * everything outside a centred square frame. The first onDraw after a new drawable, once the view
 * has a size, runs initMatrix. It computes the frame and fits the image to cover it. Gestures then
 * post scales and translations onto that same matrix. clip redraws the drawable with the current
 * image matrix onto a view-sized bitmap and cuts out the frame, so it gives back what is shown
 * inside the border.
 */
package com.tv.ciyuan.widget.clipview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Crop view for an avatar: the image can be dragged and pinch-zoomed under a square frame in the
 * middle of the view; everything outside the frame is dimmed. clip() returns the part of the image
 * inside the frame. The image starts scaled to cover the frame.
 */
public class ClipImageView extends ImageView {

    /**
     * Shared by the initial fit, the pinch handler and the drag code; every change goes through
     * setImageMatrix.
     */
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private Paint shadePaint = new Paint();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset whenever a drawable is set, so the next draw fits the new image.
     */
    private boolean matrixReady = false;
    private float lastX, lastY;
    /**
     * View-pixel frame bounds, valid only after initMatrix has run.
     */
    private int frameLeft, frameTop, frameSize;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous scale event and is applied around
                // the fingers' focus, so the point under the fingers stays put while zooming.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        matrixReady = false;
        invalidate();
    }

    private void initMatrix(Drawable drawable) {
        // The frame is a square of 80% of the smaller side.
        frameSize = Math.min(getWidth(), getHeight()) * 4 / 5;
        // Centred frame; in a 1080x1920 view the frame is 864 px square at left 108, top 528.
        frameLeft = (getWidth() - frameSize) / 2;
        frameTop = (getHeight() - frameSize) / 2;
        int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // The larger ratio makes the shorter side fill the frame. For a 1000x500 image and an 864
        // frame, max(0.864, 1.728) gives 1728x864.
        float scale = Math.max((float) frameSize / dw, (float) frameSize / dh);
        matrix.setScale(scale, scale);
        // Centres the scaled image on the view centre, which is also the frame centre.
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(matrix);
        matrixReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Deferred to drawing because the view's size is known by then. A drawable with no
        // intrinsic width has no size to fit.
        if (!matrixReady && drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            initMatrix(drawable);
        }
        super.onDraw(canvas);
        int right = frameLeft + frameSize, bottom = frameTop + frameSize;
        // Four shade bands above, below, left and right of the frame, drawn without overlapping so
        // the dimming is even.
        canvas.drawRect(0, 0, getWidth(), frameTop, shadePaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frameTop, frameLeft, bottom, shadePaint);
        canvas.drawRect(right, frameTop, getWidth(), bottom, shadePaint);
        canvas.drawRect(frameLeft, frameTop, right, bottom, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so isInProgress is current when ACTION_MOVE is
        // handled below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags with one finger only; a pinch moves the image through the scale focus.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // Updated on every move, even during a pinch, so a drag that resumes starts from
                // the current finger position without a jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries the drag on from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        // Claims every event so later events of the gesture keep arriving.
        return true;
    }

    /** The image inside the frame, frame-sized. */
    public Bitmap clip() {
        // Precondition: the view has drawn with a drawable so the frame fields are set. The
        // drawable is drawn at view resolution with the on-screen matrix.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(getImageMatrix());
        getDrawable().draw(canvas);
        // The result is frameSize pixels square, measured in view pixels and not at the image's
        // own resolution.
        return Bitmap.createBitmap(bitmap, frameLeft, frameTop, frameSize, frameSize);
    }
}
