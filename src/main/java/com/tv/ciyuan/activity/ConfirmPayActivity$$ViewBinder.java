/*
 * Copies the seven @Bind widgets of ConfirmPayActivity from a view hierarchy into its fields, and
 * nulls them again on unbind. bind resolves each id with findRequiredView and casts it with
 * castView, so a missing view or a wrong type fails with the quoted field name. unbind must clear
 * exactly the fields that bind sets.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class ConfirmPayActivity$$ViewBinder<T extends ConfirmPayActivity> implements ViewBinder<T> {
  /**
   * Each lookup happens once per bind call, and the assigned references are kept until unbind
   * runs.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_confirm_pay, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_confirm_pay, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.layout_recharge_price, "field 'mLayoutRechargeTitle'");
    target.mLayoutRechargeTitle = finder.castView(view, R.id.layout_recharge_price, "field 'mLayoutRechargeTitle'");
    view = finder.findRequiredView(source, R.id.tv_confirmpay_price, "field 'mTvConfirmPrice'");
    target.mTvConfirmPrice = finder.castView(view, R.id.tv_confirmpay_price, "field 'mTvConfirmPrice'");
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'mIvAlipay'");
    target.mIvAlipay = finder.castView(view, R.id.iv_alipay, "field 'mIvAlipay'");
    view = finder.findRequiredView(source, R.id.iv_wx_pay, "field 'mIvWXPay'");
    target.mIvWXPay = finder.castView(view, R.id.iv_wx_pay, "field 'mIvWXPay'");
    view = finder.findRequiredView(source, R.id.btn_confirm_pay, "field 'mBtnPay'");
    target.mBtnPay = finder.castView(view, R.id.btn_confirm_pay, "field 'mBtnPay'");
    view = finder.findRequiredView(source, R.id.tv_confirmpay_recharge, "field 'mTvRecharge'");
    target.mTvRecharge = finder.castView(view, R.id.tv_confirmpay_recharge, "field 'mTvRecharge'");
  }

  /**
   * Releases the seven view references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.mLayoutRechargeTitle = null;
    target.mTvConfirmPrice = null;
    target.mIvAlipay = null;
    target.mIvWXPay = null;
    target.mBtnPay = null;
    target.mTvRecharge = null;
  }
}
