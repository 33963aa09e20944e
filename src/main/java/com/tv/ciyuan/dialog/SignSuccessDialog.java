/*
 * Closable success notice whose text the caller sets. Besides the inherited close icon, a second
 * icon, iv_sign_success_close, also dismisses it.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tv.ciyuan.R;

public class SignSuccessDialog extends CloseableDialog {
	private TextView successText;

	public SignSuccessDialog(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_sign_success;
	}

	@Override
	public void initViews() {
		findViewById(R.id.iv_sign_success_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Found during construction, so setSuccessText works immediately after new.
		successText = (TextView) findViewById(R.id.tv_sign_success);
	}

	public void setSuccessText(String string) {
		this.successText.setText(string);
	}
}
