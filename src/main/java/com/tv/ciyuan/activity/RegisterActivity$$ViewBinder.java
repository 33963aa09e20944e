/*
 * Binds RegisterActivity's seven views by resource id when bind runs: four text inputs, two
 * buttons and the header. unbind nulls the same seven fields.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is missing from source and names the field in the
   * message. castView then converts the view to the field's declared type, so the layout must
   * supply all seven ids with matching view classes.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_register, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone_register, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verify_code_register, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_verify_code_register, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_nickname_register, "field 'mEtNickname'");
    target.mEtNickname = finder.castView(view, R.id.et_nickname_register, "field 'mEtNickname'");
    view = finder.findRequiredView(source, R.id.et_new_psw_register, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_new_psw_register, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_register_get_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_register_get_code, "field 'mBtnGetCode'");
    view = finder.findRequiredView(source, R.id.headerView_register, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_register, "field 'mHeaderView'");
  }

  /**
   * Drops every bound reference so the activity holds none of these views afterwards; the fields
   * stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtNickname = null;
    target.mEtPassword = null;
    target.mBtnConfirm = null;
    target.mBtnGetCode = null;
    target.mHeaderView = null;
  }
}
