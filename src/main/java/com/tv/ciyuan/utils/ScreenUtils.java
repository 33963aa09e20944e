/*
 * Static screen helpers: display size and density read from the application's resources, dp/px
 * conversion with round-half-up to int, and brightness reading and setting, both the system-wide
 * mode and the per-window level. The size and conversion methods need MyApplication.getInstance()
 * to be available.
 */
package com.tv.ciyuan.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.tv.ciyuan.MyApplication;

public class ScreenUtils {
    public static int getScreenWidth() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dpValue) {
        // Adding 0.5 before the cast rounds non-negative values to the nearest int, e.g. 10dp at
        // density 2.75 is 27.5px and becomes 28.
        return (int) (dpToPxFloat(dpValue) +0.5F);
    }

    public static float dpToPxFloat(float dpValue) {
        return MyApplication.getInstance().getResources().getDisplayMetrics().density * dpValue;
    }
    /**
     * 获取当前屏幕亮度，返回百分比（读取失败时按最大亮度计算）
     */
    public static float getScreenBrightness(Context context) {
        float screenbrightness = 255F;
        try {
            // System brightness is read on a 0-255 scale; if the read fails, the 255 default
            // yields 100.
            screenbrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // Converts to a percentage, e.g. 128 gives 128/255*100 ≈ 50.2.
        return screenbrightness / 255F * 100;
    }

    public static float pxToDp(float pxValue) {
        return pxValue / MyApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int pxToDpInt(float pxValue) {
        return (int) (pxToDp(pxValue) + 0.5F);
    }

    /**
     * 判断是否设置了开启自动调节亮度
     */
    public static boolean isAutoBrightness(Activity activity) {
        boolean automicBrightness = false;
        try {
            // True only when the mode setting equals automatic; a missing setting gives false.
            automicBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public static void disableAutoBrightness(Activity context) {
        // Writing system settings needs permission to modify them, or Settings.System.putInt
        // throws.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
    public static void enableAutoBrightness(Activity context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
    /**
     * 设置屏幕亮度
     */
    public static void setScreenBrightness(int brightness, Activity activity) {
        int percent = brightness;
        // brightness is a percentage; values at or below 5 are raised to 5, e.g. 0 becomes 5 and
        // sets 0.05, while values above 100 pass through unchanged.
        if (brightness <= 5) {
            percent = 5;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        float f = percent / 100F;
        // Changes only this activity's window brightness, not the system setting.
        localLayoutParams.screenBrightness = f;
        window.setAttributes(localLayoutParams);
    }
}
