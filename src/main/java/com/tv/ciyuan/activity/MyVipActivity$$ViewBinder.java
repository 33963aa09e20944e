/*
 * Binds MyVipActivity's header, validity label, price list, confirm button and VIP explanation
 * link to their layout views. It casts each one to the field's declared type, and unbind nulls
 * them all again.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class MyVipActivity$$ViewBinder<T extends MyVipActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.headerView_myvip, "field 'mHeaderView'");
		target.mHeaderView = finder.castView(view, R.id.headerView_myvip, "field 'mHeaderView'");
		view = finder.findRequiredView(source, R.id.tv_vip_validity, "field 'mTvValidity'");
		target.mTvValidity = finder.castView(view, R.id.tv_vip_validity, "field 'mTvValidity'");
		// The price list uses the id noScrollListView rather than a screen-specific one.
		// findRequiredView fails with the quoted field name if the layout lacks any of these ids.
		view = finder.findRequiredView(source, R.id.noScrollListView, "field 'mNoScrollListView'");
		target.mNoScrollListView = finder.castView(view, R.id.noScrollListView, "field 'mNoScrollListView'");
		view = finder.findRequiredView(source, R.id.btn_vip_confirm, "field 'mBtnConfirm'");
		target.mBtnConfirm = finder.castView(view, R.id.btn_vip_confirm, "field 'mBtnConfirm'");
		view = finder.findRequiredView(source, R.id.tv_look_vip, "field 'mTvLookVip'");
		target.mTvLookVip = finder.castView(view, R.id.tv_look_vip, "field 'mTvLookVip'");
	}

	@Override public void unbind(T target) {
		target.mHeaderView = null;
		target.mTvValidity = null;
		target.mNoScrollListView = null;
		target.mBtnConfirm = null;
		target.mTvLookVip = null;
	}
}
