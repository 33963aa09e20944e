/*
 * Connects MyAccountActivity's annotated fields to views in its layout. bind looks up each
 * required view by id in the given source and casts it to the field's type. unbind sets every
 * field back to null so the activity stops holding the views.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The purchased-works row is stored as a plain View, so it needs no cast. The quoted field
		// name only feeds the error raised when the id is absent.
		view = finder.findRequiredView(source, R.id.layout_account_buyed, "field 'mLayoutBuy'");
		target.mLayoutBuy = view;
		view = finder.findRequiredView(source, R.id.btn_account_recharge, "field 'btnRecharge'");
		target.btnRecharge = finder.castView(view, R.id.btn_account_recharge, "field 'btnRecharge'");
		view = finder.findRequiredView(source, R.id.tv_account_ciyuanbi, "field 'tvCiyuanbi'");
		target.tvCiyuanbi = finder.castView(view, R.id.tv_account_ciyuanbi, "field 'tvCiyuanbi'");
		view = finder.findRequiredView(source, R.id.tv_account_gold, "field 'tvGold'");
		target.tvGold = finder.castView(view, R.id.tv_account_gold, "field 'tvGold'");
		view = finder.findRequiredView(source, R.id.headerView_my_account, "field 'headerView'");
		target.headerView = finder.castView(view, R.id.headerView_my_account, "field 'headerView'");
	}

	@Override public void unbind(T target) {
		target.mLayoutBuy = null;
		target.btnRecharge = null;
		target.tvCiyuanbi = null;
		target.tvGold = null;
		target.headerView = null;
	}
}
