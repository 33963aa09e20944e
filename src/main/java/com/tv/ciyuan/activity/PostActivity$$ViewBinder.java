/*
 * Binds PostActivity's recycler view and header view by resource id with findRequiredView, which
 * fails if an id is missing, then castView to each field's type; unbind clears both fields.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class PostActivity$$ViewBinder<T extends PostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_post, "field 'recyclerViewPost'");
    target.recyclerViewPost = finder.castView(view, R.id.recyclerView_post, "field 'recyclerViewPost'");
    view = finder.findRequiredView(source, R.id.headerView_post, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_post, "field 'headerView'");
  }

  /**
   * Nulls both references so the activity holds neither view after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerViewPost = null;
    target.headerView = null;
  }
}
