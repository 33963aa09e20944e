/*
 * Draws a month calendar for daily sign-in. init fixes today, the month length, the column of the
 * 1st and the row count from the calendar when the view is built. Those values drive both the
 * height given in onMeasure and the cell positions in onDraw. The adapter supplies each day's
 * DayType at draw time. A signed day gets a filled circle with white text. Today, when not signed,
 * gets an outline.
 */
package com.tv.ciyuan.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tv.ciyuan.R;

import java.util.Calendar;

/**
 * Calendar of the current month for the daily sign-in: a row of week day names, then one cell per
 * day, Sunday first. Signed days get a filled circle and today an outline. The height follows the
 * number of weeks and is reported to the HeightChangeListener when measured. Sizes are scaled from
 * a 1080 px wide screen by ScreenScale.
 */
public class SignView extends View {

    public enum DayType {
        SIGNED, UNSIGNED;

        /** The stored form; DayType.valueOf turns it back. */
        public String getValue() {
            // Stored as the enum constant's name, e.g. "SIGNED".
            return name();
        }
    }

    public interface HeightChangeListener {
        void onHeightChanged(int height);
    }

    /**
     * Sunday first, matching firstColumn, where Sunday is column 0.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private DayTypeSource adapter;
    private HeightChangeListener heightChangeListener;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int weekRowHeight, rowHeight, radius;
    private int today, daysInMonth, firstColumn, rows;

    public SignView(Context context) {
        super(context);
        init(context);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ScreenScale scale = ScreenScale.getInstance();
        // Scale sizes are read right after init, so they are scaled to this context's screen.
        scale.init(context);
        weekRowHeight = scale.scaleHeight(90);
        rowHeight = scale.scaleHeight(110);
        radius = scale.scaleWidth(42);
        textPaint.setTextSize(scale.scaleWidth(38));
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.c_titlebar));
        circlePaint.setStrokeWidth(scale.scaleWidth(3));

        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_MONTH);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK - SUNDAY puts Sunday in column 0 and Saturday in column 6.
        firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Ceiling of the used cells over 7. Example: 31 days starting on Saturday (column 6) gives
        // 43 / 7 = 6 rows.
        rows = (firstColumn + daysInMonth + 6) / 7;
    }

    public void setHeightChangeListener(HeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    /** Day types by day of month (1-based index). */
    public void setAdapter(DayTypeSource adapter) {
        this.adapter = adapter;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes only from the rows and ignores the height spec; the width is taken as
        // offered.
        int height = weekRowHeight + rows * rowHeight;
        if (heightChangeListener != null) {
            // Reported on every measure pass, so the listener may receive the same height more
            // than once.
            heightChangeListener.onHeightChanged(height);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // Offset that centres the text vertically on a given y.
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;

        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cellWidth * (i + 0.5f), weekRowHeight / 2f + textOffset, textPaint);
        }

        for (int day = 1; day <= daysInMonth; day++) {
            // Cells are counted from the top-left. Example: with firstColumn 3, day 1 is cell 3,
            // row 0, column 3.
            int cell = firstColumn + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = weekRowHeight + rowHeight * (cell / 7 + 0.5f);
            // Without an adapter every day draws as unsigned.
            boolean signed = adapter != null && adapter.getDayType2(day) == DayType.SIGNED;
            if (signed) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                // The outline is drawn only on unsigned days, so a signed today shows just the
                // filled circle.
                if (day == today) {
                    circlePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                }
                textPaint.setColor(Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }
}
