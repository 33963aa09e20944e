/*
 * Closable dialog showing a fixed success layout; the inherited close icon handling is its only
 * behaviour.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;

import com.tv.ciyuan.R;

public class CreateFieldSuccessDialog extends CloseableDialog {

	public CreateFieldSuccessDialog(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_create_field_success;
	}

	@Override
	public void initViews() {

	}

}
