/*
 * Fills the four view fields of SystemMessageActivity from its layout in bind and sets them to
 * null in unbind. Each required lookup fails with the quoted field name when its id is missing.
 * The empty-state layout is kept as a plain View, and the others are cast to their field types.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_system, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_system, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    target.mLayoutNoData = view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'mRecyclerView'");
    // Cast to IRecyclerView, the library type that supplies the refresh and load-more hooks the
    // activity registers.
    target.mRecyclerView = finder.castView(view, R.id.iRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mHeaderView = null;
    target.mLayoutNoData = null;
    target.mTvNoData = null;
    target.mRecyclerView = null;
  }
}
