/*
 * Wires ClassifyFragment's six bound fields to the views with matching ids under the source, and
 * nulls them all on unbind. Each lookup is required, so a layout missing any of these ids fails in
 * bind instead of leaving a null field; every view except mLayoutNoData is cast to its field's
 * declared type.
 */
package com.tv.ciyuan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tv.ciyuan.R;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sort_mope, "field 'tvSortMope'");
    target.tvSortMope = finder.castView(view, R.id.tv_sort_mope, "field 'tvSortMope'");
    view = finder.findRequiredView(source, R.id.tv_sort_updatetime, "field 'tvSortUpdateTime'");
    target.tvSortUpdateTime = finder.castView(view, R.id.tv_sort_updatetime, "field 'tvSortUpdateTime'");
    view = finder.findRequiredView(source, R.id.recyclerView_classify_header, "field 'recyclerView_header'");
    target.recyclerView_header = finder.castView(view, R.id.recyclerView_classify_header, "field 'recyclerView_header'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    // mLayoutNoData is a plain View and needs no cast; it is the container shown in place of the
    // list when a first page comes back empty.
    target.mLayoutNoData = view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.i_recyclerView, "field 'mIRecyclerView'");
    target.mIRecyclerView = finder.castView(view, R.id.i_recyclerView, "field 'mIRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvSortMope = null;
    target.tvSortUpdateTime = null;
    target.recyclerView_header = null;
    target.mLayoutNoData = null;
    target.tvNoData = null;
    target.mIRecyclerView = null;
  }
}
