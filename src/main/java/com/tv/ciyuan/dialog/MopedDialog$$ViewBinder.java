/*
 * Connects the seven MopedDialog fields with ButterKnife to views found by id in the source: the
 * count, balance and total price texts, the button row, the confirm button, the custom amount
 * EditText and the header image. Each lookup is required, so a missing id or a wrong view type
 * stops binding with an error naming the field.
 */
package com.tv.ciyuan.dialog;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class MopedDialog$$ViewBinder<T extends MopedDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTvMopedCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_dialog_moped_count, "field 'mTvMopedCount'"), R.id.tv_dialog_moped_count, "field 'mTvMopedCount'");
        target.mTvYue = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_moped_yue, "field 'mTvYue'"), R.id.tv_moped_yue, "field 'mTvYue'");
        target.mTvTotalPrice = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_moped_totalprice, "field 'mTvTotalPrice'"), R.id.tv_moped_totalprice, "field 'mTvTotalPrice'");
        target.mLinearLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.layout_btns, "field 'mLinearLayout'"), R.id.layout_btns, "field 'mLinearLayout'");
        target.mBtnConfirm = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_moped_confirm, "field 'mBtnConfirm'"), R.id.btn_moped_confirm, "field 'mBtnConfirm'");
        target.mEtCustom = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_moped_custom, "field 'mEtCustom'"), R.id.et_moped_custom, "field 'mEtCustom'");
        // mIvHeader is the image that setCategoryType switches between the novel icon and the
        // default one.
        target.mIvHeader = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_moped_header, "field 'mIvHeader'"), R.id.iv_moped_header, "field 'mIvHeader'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, setCategoryType and the other setters would dereference null fields.
        target.mTvMopedCount = null;
        target.mTvYue = null;
        target.mTvTotalPrice = null;
        target.mLinearLayout = null;
        target.mBtnConfirm = null;
        target.mEtCustom = null;
        target.mIvHeader = null;
    }
}
