/*
 * Base for centered dialogs. The constructor inflates the subclass layout, binds annotated views
 * through ButterKnife, and wires the shared close icon. It then sizes the window to screen width
 * minus a margin and calls initViews last. Because initViews runs inside the superclass
 * constructor, subclass field initializers have not run yet, and they overwrite anything initViews
 * assigns to those fields.
 */
package com.tv.ciyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.ScreenUtils;

public abstract class BaseDialog extends Dialog {
	/**
	 * Runs after dismiss when the close icon is tapped; assign it after construction.
	 */
	public BuyDialog.OnCloseListener dismissCallback;
	public BaseDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		init();
	}
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		if (!(this instanceof UpdateInfoDialog)) {
			// 处理关闭按钮
			ImageView ivClose = (ImageView) findViewById(R.id.iv_dialog_close);
			if (ivClose != null) {
				ivClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						if (dismissCallback != null) dismissCallback.onClose();
					}
				});
			}
		}
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER;
		int padding = getContext().getResources().getDimensionPixelSize(R.dimen.d_dialog_space_left);
		wl.width = ScreenUtils.getScreenWidth() - padding;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(wl);
		initViews();
	}

	public abstract void initViews();
	public abstract int getLayoutId();
}
