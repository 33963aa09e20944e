/*
 * Binds MyMessageActivity's header and system-notice row to views by id, and unbind clears both
 * fields. A missing id makes findRequiredView fail with the quoted field name.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.headerView_message, "field 'mHeaderView'");
		target.mHeaderView = finder.castView(view, R.id.headerView_message, "field 'mHeaderView'");
		view = finder.findRequiredView(source, R.id.layout_message_system_notice, "field 'mLayoutSystemNotice'");
		target.mLayoutSystemNotice = view;
	}

	@Override public void unbind(T target) {
		target.mHeaderView = null;
		target.mLayoutSystemNotice = null;
	}
}
