/*
 * Fills the three view fields of a BigImageActivity from its layout by id and clears them again on
 * unbind. findRequiredView fails with the quoted field description when an id is missing, so each
 * of these ids must exist in the layout.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class BigImageActivity$$ViewBinder<T extends BigImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager_show_bigPic, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager_show_bigPic, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_big_image_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_big_image_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.headerView_big_image, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_big_image, "field 'headerView'");
  }

  /**
   * Nulling the fields drops the references to the views once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvCount = null;
    target.headerView = null;
  }
}
