/*
 * Singleton that reads the display size once and converts sizes designed for a 1080-wide,
 * 1853-high layout into pixels for the current screen, caching each result by input size. init
 * must run before any scaling: until then both screen dimensions are 0, so every result is 0 and
 * that 0 stays cached for the size.
 */
package com.tv.ciyuan.sign;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.WindowManager;

import java.text.DecimalFormat;

public class ScreenScale {
    private boolean initialized = false;

    private volatile static ScreenScale instance;
    private int screenHeight;
    private int screenWidth;
    private SparseArray<Integer> heightCache = new SparseArray<>();
    private SparseArray<Integer> widthCache = new SparseArray<>();

    /**
     * Only the first call reads the metrics; later calls, even with another context, keep the
     * first values.
     */
    public void init(Context context) {
        if (!initialized) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManger.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            initialized = true;
        }
    }

    public static ScreenScale getInstance() {

        if (instance == null) {
            synchronized (ScreenScale.class) {
                if (instance == null)
                    instance = new ScreenScale();
            }
        }

        return instance;
    }

    /**
     * 根据基准的宽度（1080）来进行比例缩放，结果按尺寸缓存
     */
    public int scaleWidth(int basicSize) {
        // Integer division truncates before formatting; e.g. width 720 and size 100 give 72000 /
        // 1080 = 66, formatted as "0066" and parsed back to 66. The -1 default marks a size not
        // yet cached.
        int value = widthCache.get(basicSize, -1);
        if (value == -1) {
            value = Integer.valueOf(formatDecimal("#0000", (screenWidth * basicSize) / 1080));
            widthCache.append(basicSize, value);
        }

        return value;
    }

    /**
     * 根据基准的高度（1853）来进行比例缩放，结果按尺寸缓存
     */
    public int scaleHeight(int basicSize) {
        int value = heightCache.get(basicSize, -1);
        if (value == -1) {
            value = Integer.valueOf(formatDecimal("#0000", (screenHeight * basicSize) / 1853));
            heightCache.append(basicSize, value);
        }

        return value;
    }

    public static String formatDecimal(String pattern, double d) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(d);
    }
}
