/*
 * Status bar helpers: one tints the status bar through SystemBarTint, the other toggles the
 * window's translucent-status flag.
 */
package com.tv.ciyuan.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int bg, boolean isTranslucent) {
        SystemBarTint tint = new SystemBarTint(activity);
        tint.setStatusBarEnabled(true);
        tint.setNavigationBarEnabled(false);
        // Translucent mode ignores bg and uses a fully transparent tint.
        if (isTranslucent) {
            tint.setTintColor(Color.TRANSPARENT);
        } else {
            tint.setTintColorValue(bg);
        }
    }

    /**
     * TargetApi only silences lint; FLAG_TRANSLUCENT_STATUS needs API 19, so callers must check
     * the version.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity, boolean on) {

        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once passed back through setAttributes.
        win.setAttributes(winParams);
    }
}
