/*
 * Binds five views of RechargeActivity by resource id: each is looked up with findRequiredView and
 * cast to the type of its field. unbind nulls the same five fields.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails when its id is absent from the source, naming the field in the message. The
   * layout must therefore contain all five ids, each with a view class that matches its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_recharge, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_recharge, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_recharge_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_recharge_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.recyclerView_recharge, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_recharge, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_recharge_what_ciyuanbi, "field 'mTvWhat'");
    target.mTvWhat = finder.castView(view, R.id.tv_recharge_what_ciyuanbi, "field 'mTvWhat'");
    view = finder.findRequiredView(source, R.id.btn_recharge_confirm_pay, "field 'mBtnConfirmPay'");
    target.mBtnConfirmPay = finder.castView(view, R.id.btn_recharge_confirm_pay, "field 'mBtnConfirmPay'");
  }

  /**
   * Clears every bound reference so the views can be released with the layout once the activity
   * unbinds.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.mTvPrice = null;
    target.mRecyclerView = null;
    target.mTvWhat = null;
    target.mBtnConfirmPay = null;
  }
}
