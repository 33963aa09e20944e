/*
 * Binds FragmentBuyedWork's grid, empty-text and empty-layout fields to their views through
 * ButterKnife, and nulls all three in unbind. findRequiredView fails on a missing id. castView
 * converts the first two fields to IRecyclerView and TextView, while mLayoutNoData stays a plain
 * View.
 */
package com.tv.ciyuan.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tv.ciyuan.R;

public class FragmentBuyedWork$$ViewBinder<T extends FragmentBuyedWork> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_buyed, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_buyed, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    target.mLayoutNoData = view;
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvNoData = null;
    target.mLayoutNoData = null;
  }
}
