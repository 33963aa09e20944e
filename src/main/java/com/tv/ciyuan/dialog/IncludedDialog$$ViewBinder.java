/*
 * Binds the IncludedDialog fields with ButterKnife to views found by id in the source: the button
 * row container, the confirm button, and the total price and yue text views. unbind sets all four
 * back to null.
 */
package com.tv.ciyuan.dialog;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class IncludedDialog$$ViewBinder<T extends IncludedDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when layout_btns is absent, and castView fails when the view is
        // not a LinearLayout; each error names the field in its message.
        target.mLinearLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.layout_btns, "field 'mLinearLayout'"), R.id.layout_btns, "field 'mLinearLayout'");
        target.mBtnConfirm = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_included_confirm, "field 'mBtnConfirm'"), R.id.btn_included_confirm, "field 'mBtnConfirm'");
        target.mTvTotalPrice = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_included_totalprice, "field 'mTvTotalPrice'"), R.id.tv_included_totalprice, "field 'mTvTotalPrice'");
        target.mTvYue = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_included_yue, "field 'mTvYue'"), R.id.tv_included_yue, "field 'mTvYue'");
    }

    @Override
    public void unbind(T target) {
        target.mLinearLayout = null;
        target.mBtnConfirm = null;
        target.mTvTotalPrice = null;
        target.mTvYue = null;
    }
}
