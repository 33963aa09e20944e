/*
 * Centered two-button prompt. initViews, run from the base constructor, caches the title, subtitle
 * and both buttons. The setters then fill in text and attach the caller's click handlers.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tv.ciyuan.R;

public class HintDialog extends BaseDialog {
	private TextView titleView;
	private TextView subtitleView;
	private Button confirmButton;
	private Button cancelButton;

	public HintDialog(Context context) {
		super(context);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dialog_hint;
	}
	
	@Override
	public void initViews() {
		titleView = (TextView) findViewById(R.id.tv_hint_dialog_title);
		subtitleView = (TextView) findViewById(R.id.tv_hint_dialog_subtitle);
		confirmButton = (Button) findViewById(R.id.btn_hint_confirm);
		cancelButton = (Button) findViewById(R.id.btn_hint_cancel);
	}
	
	/**
	 * Takes a String, so a String argument resolves to this overload and sets the custom title
	 * view, while a CharSequence argument still reaches Dialog's own window title.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}
	
	public void setSubtitleVisibility(int visibility) {
		subtitleView.setVisibility(visibility);
	}
	
	/**
	 * Neither button dismisses on its own; the listener must call dismiss if needed.
	 */
	public void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
	
	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
	
	public void setButtonTexts(String confirmText, String cancelText) {
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
	}
}
