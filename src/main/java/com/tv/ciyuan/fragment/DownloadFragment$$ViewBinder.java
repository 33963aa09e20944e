/*
 * Connects DownloadFragment's view fields to the views in its layout through ButterKnife and
 * clears them again. bind looks up each id in source and stores the view on target, casting it to
 * the field's declared type where that type is more specific than View. unbind sets the same eight
 * fields to null, so the fragment keeps no view references once it is released.
 */
package com.tv.ciyuan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class DownloadFragment$$ViewBinder<T extends DownloadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and the quoted field name goes into that failure
   * message. mLayoutNoData and mViewLine are plain View fields, so they need no castView step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_download, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_download, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
    target.mLayoutNoData = view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.tv_download_sdcard_size, "field 'mTvSize'");
    target.mTvSize = finder.castView(view, R.id.tv_download_sdcard_size, "field 'mTvSize'");
    view = finder.findRequiredView(source, R.id.layout_history_allselect_button, "field 'mLayoutAllSelect'");
    target.mLayoutAllSelect = finder.castView(view, R.id.layout_history_allselect_button, "field 'mLayoutAllSelect'");
    view = finder.findRequiredView(source, R.id.btn_history_all_select, "field 'mBtnAllSelect'");
    target.mBtnAllSelect = finder.castView(view, R.id.btn_history_all_select, "field 'mBtnAllSelect'");
    view = finder.findRequiredView(source, R.id.btn_history_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_history_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.view_history_line, "field 'mViewLine'");
    target.mViewLine = view;
  }

  /**
   * Every field that bind sets must be nulled here, so a field added to bind needs a matching line
   * in this method.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayoutNoData = null;
    target.mTvNoData = null;
    target.mTvSize = null;
    target.mLayoutAllSelect = null;
    target.mBtnAllSelect = null;
    target.mBtnDelete = null;
    target.mViewLine = null;
  }
}
