/*
 * Bottom-anchored, full-width picker with camera, photo and cancel entries that cancels on an
 * outside tap. It only exposes those views, so the caller decides what each tap does.
 */
package com.tv.ciyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tv.ciyuan.R;

public class ChoosePicDialog extends Dialog {

	private View cameraView;
	private View photoView;
	private View cancelView;
	public ChoosePicDialog(Context context) {
		super(context, R.style.sharedialogStyle);
		init();
	}
	/**
	 * Views are looked up here during construction, so the setters below work right after new. An
	 * id missing from the layout leaves its field null.
	 */
	private void init() {
		setContentView(R.layout.choose_pic_window);
		cancelView = findViewById(R.id.cancel);
		cameraView = findViewById(R.id.camera);
		photoView = findViewById(R.id.photo);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupMenuAnimation2);
        // Width MATCH_PARENT with WRAP_CONTENT height makes the window span the bottom edge and be
        // only as tall as its rows.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
	}
	
	public void setCameraListener(View.OnClickListener listener) {
		cameraView.setOnClickListener(listener);
	}
	
	public void setPhotoListener(View.OnClickListener listener) {
		photoView.setOnClickListener(listener);
	}
	
	public void setCancelListener(View.OnClickListener listener) {
		cancelView.setOnClickListener(listener);
	}
	
	
}
