/*
 * Binds the header, phone field, code field and the two buttons of a BindPhoneActivity by layout
 * id, and clears them on unbind. Each lookup is required, so a layout lacking any of these ids
 * fails at bind time with the quoted field name. The cast fails if the view is not of the field's
 * type.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_bind, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_bind, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_verify_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    view = finder.findRequiredView(source, R.id.btn_bind_phone, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_bind_phone, "field 'mBtnConfirm'");
  }

  /**
   * Nulling all five fields lets the views go once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtnGetCode = null;
    target.mBtnConfirm = null;
  }
}
