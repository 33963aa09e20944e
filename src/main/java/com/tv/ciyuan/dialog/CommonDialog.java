/*
 * Plain titleless dialog that shows the fixed dialog_common layout in the shared style and adds no
 * behaviour.
 */
package com.tv.ciyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tv.ciyuan.R;

public class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		init();
	}
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.dialog_common);
	}

}
