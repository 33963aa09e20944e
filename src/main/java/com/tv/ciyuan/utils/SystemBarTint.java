package com.tv.ciyuan.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar on API 19+: the status bar is made translucent and a view of its height
 * is laid over the top of the decor view. Below API 19 nothing changes.
 */
public class SystemBarTint {
    private Activity activity;
    private View statusBarView;

    public SystemBarTint(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (enabled && statusBarView == null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            statusBarView = new View(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView, params);
        }
        if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Makes the navigation bar translucent (true) or opaque (false). */
    public void setNavigationBarEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /** color is an ARGB value, e.g. Color.TRANSPARENT. */
    public void setTintColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /** colorRes is a colour resource id, e.g. R.color.c_titlebar. */
    public void setTintColorValue(int colorRes) {
        setTintColor(activity.getResources().getColor(colorRes));
    }
}
