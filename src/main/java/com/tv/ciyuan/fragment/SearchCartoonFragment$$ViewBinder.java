/*
 * Connects SearchCartoonFragment's result list, its empty-result panel and that panel's text view
 * to the views with the matching ids, casting each to its field's type; unbind nulls all three
 * fields again.
 */
package com.tv.ciyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class SearchCartoonFragment$$ViewBinder<T extends com.tv.ciyuan.fragment.SearchCartoonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This field is bound to recyclerView_common rather than to an id matching its own name.
    view = finder.findRequiredView(source, R.id.recyclerView_common, "field 'recyclerView_search'");
    target.recyclerView_search = finder.castView(view, R.id.recyclerView_common, "field 'recyclerView_search'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    target.mLayoutNoData = finder.castView(view, R.id.layout_no_data, "field 'mLayoutNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView_search = null;
    target.mLayoutNoData = null;
    target.mTvNoData = null;
  }
}
