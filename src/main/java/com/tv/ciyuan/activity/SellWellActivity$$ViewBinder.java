/*
 * Connects SellWellActivity's list and header through ButterKnife. bind finds both ids in source,
 * checks their types and stores the views, throwing if either is missing or of the wrong type.
 * unbind clears both fields.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class SellWellActivity$$ViewBinder<T extends SellWellActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_sell_well, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView_sell_well, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.headerView_sell_well, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_sell_well, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.headerView = null;
  }
}
