/*
 * Wires the three views of HintDialogNoHeaderIcon to its fields through ButterKnife. bind finds
 * each required view by id in the source and casts it to TextView. unbind clears the same fields.
 */
package com.tv.ciyuan.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class HintDialogNoHeaderIcon$$ViewBinder<T extends HintDialogNoHeaderIcon> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_hint_noheader_dialog_title, "field 'mTvTitle'"), R.id.tv_hint_noheader_dialog_title, "field 'mTvTitle'");
        target.mBtnConfirm = (TextView) finder.castView(finder.findRequiredView(source, R.id.btn_hint_noheader_confirm, "field 'mBtnConfirm'"), R.id.btn_hint_noheader_confirm, "field 'mBtnConfirm'");
        target.mBtnCancel = (TextView) finder.castView(finder.findRequiredView(source, R.id.btn_hint_noheader_cancel, "field 'mBtnCancel'"), R.id.btn_hint_noheader_cancel, "field 'mBtnCancel'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the dialog's references to the views, so any later setter call
        // on the dialog would hit null.
        target.mTvTitle = null;
        target.mBtnConfirm = null;
        target.mBtnCancel = null;
    }
}
