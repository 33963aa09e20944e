package com.tv.ciyuan.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time for the whole app. A new show replaces the one still showing;
 * dismissLoading closes whichever is up.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        showLoadingMessage(context, "加载中，请稍候...", true);
    }

    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        dismissLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            // The activity that showed it may already be gone.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
