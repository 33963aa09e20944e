package com.tv.ciyuan.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch drawn as a rounded track with a round knob: green with the knob on the right when on,
 * grey with the knob on the left when off. A click flips it and tells the ToggleListener.
 */
public class ToggleButton extends View {

    public interface ToggleListener {
        void onToggle(boolean on);
    }

    private boolean toggleOn = false;
    private ToggleListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    /** Turns the switch on without telling the listener. */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setOnToggleChanged(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), radius = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? 0xFF4BD763 : 0xFFDADBDA);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = toggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
