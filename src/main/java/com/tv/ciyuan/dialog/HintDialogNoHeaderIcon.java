/*
 * Shows a hint dialog with a title and two text buttons, laid out by dialog_hint_no_header.
 * Callers set the title, the button texts and the click listeners through the setters. Those
 * setters write straight into the bound views, so binding must have run first.
 */
package com.tv.ciyuan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;

public class HintDialogNoHeaderIcon extends BaseDialog {

    @Bind(R.id.tv_hint_noheader_dialog_title)
    TextView mTvTitle;

    @Bind(R.id.btn_hint_noheader_confirm)
    TextView mBtnConfirm;

    @Bind(R.id.btn_hint_noheader_cancel)
    TextView mBtnCancel;
    public HintDialogNoHeaderIcon(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hint_no_header;
    }

    /**
     * Nothing extra is set up here; all content comes from the public setters.
     */
    @Override
    public void initViews() {

    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setCancelListener(View.OnClickListener listener){
        mBtnCancel.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener){
        mBtnConfirm.setOnClickListener(listener);
    }

    public void setButtonTexts(String cancelText, String confirmText){
        mBtnCancel.setText(cancelText);
        mBtnConfirm.setText(confirmText);
    }
}
