/*
 * Looks up the recycler view and header view that the activity's layout must contain, casts each
 * to its field's type and stores it on the activity; unbind sets both fields back to null so the
 * activity no longer holds the views.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class StrongeRecommendActivity$$ViewBinder<T extends StrongeRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error raised when this id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.recyclerView_stronge_recommend, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView_stronge_recommend, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.headerView_stronge_recommend, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_stronge_recommend, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.headerView = null;
  }
}
