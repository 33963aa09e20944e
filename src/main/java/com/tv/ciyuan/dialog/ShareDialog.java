/*
 * Bottom share sheet with five target rows and a cancel entry. The constructor inflates the
 * layout, caches every row, and places the window full width at the bottom edge with a custom
 * animation style. Each setter attaches the caller's click handler to one row. Nothing here
 * performs sharing or dismisses the sheet, so the handlers must do both.
 */
package com.tv.ciyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.ciyuan.R;

public class ShareDialog extends Dialog {
	private RelativeLayout weixinLayout;
	private RelativeLayout wxFriendsLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout qzoneLayout;
	private RelativeLayout sinaLayout;
	private TextView cancelView;

	public ShareDialog(Context context) {
		super(context, R.style.sharedialogStyle);
		init();
	}

	/**
	 * All views are found during construction, so the setters work right after new. A row missing
	 * from the layout leaves its field null, and its setter then throws.
	 */
	private void init() {
			setContentView(R.layout.layout_share_window);
			setCanceledOnTouchOutside(true);
			weixinLayout = (RelativeLayout) findViewById(R.id.layout_weixin);
			wxFriendsLayout = (RelativeLayout) findViewById(R.id.layout_wx_friends);
			qqLayout = (RelativeLayout) findViewById(R.id.layout_qq);
			qzoneLayout = (RelativeLayout) findViewById(R.id.layout_Qzone);
			sinaLayout = (RelativeLayout) findViewById(R.id.layout_sina);
			cancelView = (TextView) findViewById(R.id.btn_share_cancel);
			
			Window window = this.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.PopupMenuAnimation2);
			// Full-width, wrap-content params keep the sheet flush to the bottom edge.
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
	}
	
	public void setWeixinListener(View.OnClickListener listener) {
		weixinLayout.setOnClickListener(listener);
	}
	public void setWxFriendsListener(View.OnClickListener listener) {
		wxFriendsLayout.setOnClickListener(listener);
	}
	public void setQqListener(View.OnClickListener listener) {
		qqLayout.setOnClickListener(listener);
	}
	public void setQzoneListener(View.OnClickListener listener) {
		qzoneLayout.setOnClickListener(listener);
	}
	public void setSinaListener(View.OnClickListener listener) {
		sinaLayout.setOnClickListener(listener);
	}
	public void setCancelListener(View.OnClickListener listener) {
		cancelView.setOnClickListener(listener);
	}
}
