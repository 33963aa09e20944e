/*
 * ButterKnife binder for UrgeDialog, run when the base constructor calls ButterKnife.bind. bind
 * looks up each of the six annotated views by id and casts it to the field's type, failing with
 * the quoted field name if one is missing. unbind sets all six fields to null. Because bind runs
 * before initViews, UrgeDialog can already use these fields there.
 */
package com.tv.ciyuan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class UrgeDialog$$ViewBinder<T extends UrgeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view first and then casts it; castView reports the id and field name if
    // the view's class does not match the declared field type.
    view = finder.findRequiredView(source, R.id.layout_btns, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.layout_btns, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.btn_urge_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_urge_confirm, "field 'mBtnConfirm'");
    view = finder.findRequiredView(source, R.id.tv_urge_total_money, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_urge_total_money, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_urge_yue, "field 'mTvCiyuanCoinYue'");
    target.mTvCiyuanCoinYue = finder.castView(view, R.id.tv_urge_yue, "field 'mTvCiyuanCoinYue'");
    view = finder.findRequiredView(source, R.id.et_urge_custom, "field 'mEtCustom'");
    target.mEtCustom = finder.castView(view, R.id.et_urge_custom, "field 'mEtCustom'");
    view = finder.findRequiredView(source, R.id.tv_dialog_urge_count, "field 'mTvUrgeCount'");
    target.mTvUrgeCount = finder.castView(view, R.id.tv_dialog_urge_count, "field 'mTvUrgeCount'");
  }

  @Override public void unbind(T target) {
    target.mLinearLayout = null;
    target.mBtnConfirm = null;
    target.mTvTotalPrice = null;
    target.mTvCiyuanCoinYue = null;
    target.mEtCustom = null;
    target.mTvUrgeCount = null;
  }
}
