/*
 * Binds the header and the RecyclerView of FansRankActivity's layout to its two fields.
 * findRequiredView fails if either id is missing. unbind nulls both fields again.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class FansRankActivity$$ViewBinder<T extends FansRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_fans_rank, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_fans_rank, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.recyclerView_fans_rank, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_fans_rank, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mRecyclerView = null;
  }
}
