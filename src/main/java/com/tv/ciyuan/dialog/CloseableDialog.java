/*
 * Lighter base than the centered one: it inflates the subclass layout, makes iv_dialog_close
 * dismiss when present, then calls initViews. It has no view binding, window sizing or close
 * callback.
 */
package com.tv.ciyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tv.ciyuan.R;

/**
 * 有"关闭"按钮
 *
 */
public abstract class CloseableDialog extends Dialog {

	public CloseableDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		ImageView ivClose = (ImageView) findViewById(R.id.iv_dialog_close);

		// Layouts without the icon simply get no close handler.
		if (ivClose != null) {
			ivClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		initViews();
	}

	public abstract void initViews();

	public abstract int getLayoutId();

}
