/*
 * Binds the login screen's header, login button, phone and password inputs, the three third-party
 * login icons and the register link to LoginActivity's fields by resource id.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
   * with the quoted field name in the error instead of leaving a null field; the cast then checks
   * the view against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_login, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_login, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_login_weibo, "field 'mIvWeibo'");
    target.mIvWeibo = finder.castView(view, R.id.iv_login_weibo, "field 'mIvWeibo'");
    view = finder.findRequiredView(source, R.id.iv_login_wx, "field 'mIvWeixin'");
    target.mIvWeixin = finder.castView(view, R.id.iv_login_wx, "field 'mIvWeixin'");
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'mIvQQ'");
    target.mIvQQ = finder.castView(view, R.id.iv_login_qq, "field 'mIvQQ'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_regist, "field 'tvRegister'");
  }

  /**
   * Nulls all eight bound fields so the views are no longer reachable from the activity after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mBtnLogin = null;
    target.etPhone = null;
    target.etPassword = null;
    target.mIvWeibo = null;
    target.mIvWeixin = null;
    target.mIvQQ = null;
    target.tvRegister = null;
  }
}
