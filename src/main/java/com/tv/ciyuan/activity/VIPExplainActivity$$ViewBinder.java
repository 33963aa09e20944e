/*
 * Binds the HeaderView with id headerView_vip to VIPExplainActivity.mHeaderView and nulls it on
 * unbind.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class VIPExplainActivity$$ViewBinder<T extends VIPExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup throws if the layout lacks this id, with the field text in the error.
    view = finder.findRequiredView(source, R.id.headerView_vip, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_vip, "field 'mHeaderView'");
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
  }
}
