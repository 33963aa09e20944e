/*
 * Bottom sheet with a single delete entry whose click action the caller supplies; outside taps
 * cancel it.
 */
package com.tv.ciyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tv.ciyuan.R;

public class CommentOtherDialog extends Dialog {
	private TextView deleteView;
	public CommentOtherDialog(Context context) {
		super(context, R.style.sharedialogStyle);
		init();
	}
	private void init() {
		setContentView(R.layout.layout_comment_other_window);
        setCanceledOnTouchOutside(true);
		deleteView = (TextView) findViewById(R.id.tv_comment_dialog_delete);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupMenuAnimation2);
        // Stretches to full width and wraps height, so the sheet hugs the bottom edge set by the
        // gravity above.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
	}
	/**
	 * Usable right after construction because init has already found the view; the dialog does not
	 * dismiss itself on click.
	 */
	public void setDeleteListener(View.OnClickListener listener) {
		deleteView.setOnClickListener(listener);
	}
}
