/*
 * Dialog built on CloseableDialog that shows the dialog_detail_handle_success layout and lets
 * callers set its title and subtitle. The two text views are looked up only in initViews, so
 * setTitle and setSubtitle need initViews to have run first.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.widget.TextView;

import com.tv.ciyuan.R;

/**
 * @Description: 操作成功对话框
 */
public class HandleSuccessDialog extends CloseableDialog {
    private TextView titleView, subtitleView;

    public HandleSuccessDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_detail_handle_success;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_success_dialog_title);
        subtitleView = findViewById(R.id.tv_success_dialog_subtitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }
}
