/*
 * Shows messages in a long toast with a custom layout; every public entry point ends in
 * showCustomToast, which uses the application context, so no activity is needed.
 */
package com.tv.ciyuan.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;

public class ToastUtils {

    public static void showRes(int resource) {
        showResMessage(resource);
    }

    public static void show(String message) {
        showCustomToast(message);
    }

    public static void showResMessage(int resource) {
        showCustomToast(MyApplication.getInstance().getString(resource));
    }

    /**
     * Creating a Toast needs a thread with a Looper, so call this from the main thread. The layout
     * is inflated without a parent, so its root layout params from XML are dropped.
     */
    public static void showCustomToast(String message) {

        // 1.填充布局文件加载当前的view
        View rootView = LayoutInflater.from(MyApplication.getInstance())
                .inflate(R.layout.layout_toast, null);
        TextView tv_toast_content = (TextView) rootView
                .findViewById(R.id.tv_toast_content);

        // 2 创建toast对象
        Toast toast = new Toast(MyApplication.getInstance());
        // 3 显示在底部, 向上偏移屏幕高度的四分之一
        toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight() / 4);
        // 4. 设置显示的长短时间
        toast.setDuration(Toast.LENGTH_LONG);
        // 5.设置要显示的view
        toast.setView(rootView);

        // 6.设置文字内容
        tv_toast_content.setText(message);

        // 7.吐司显示
        toast.show();
    }
}
