/*
 * Connects the forgot-password screen's views to the activity's fields. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on the target. unbind
 * nulls the same six fields, so the activity no longer holds the views.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets a text naming the field, so a missing id yields a message that says
    // which field failed; castView then converts the view to the declared field type.
    view = finder.findRequiredView(source, R.id.headerView_forget_psw, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_forget_psw, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_verify_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_new_psw, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_new_psw, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    view = finder.findRequiredView(source, R.id.btn_forget_psw_complete, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_forget_psw_complete, "field 'mBtnConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the target keeps no view references once unbound.
    target.mHeaderView = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mBtnGetCode = null;
    target.mBtnConfirm = null;
  }
}
