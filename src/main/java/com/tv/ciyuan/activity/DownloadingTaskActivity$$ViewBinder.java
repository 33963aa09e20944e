/*
 * Binds the views of DownloadingTaskActivity's layout to its eight view fields, and clears them
 * again. bind looks up each id in source through the finder. findRequiredView fails if the id is
 * absent, so every one of these views must exist in the layout. castView converts the found View
 * to the field's declared type. unbind sets the same eight fields back to null, so the activity no
 * longer holds the views.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class DownloadingTaskActivity$$ViewBinder<T extends DownloadingTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text the finder puts in its error message when the
    // lookup or cast fails.
    view = finder.findRequiredView(source, R.id.tv_downloading_task_more, "field 'mTvMore'");
    target.mTvMore = finder.castView(view, R.id.tv_downloading_task_more, "field 'mTvMore'");
    view = finder.findRequiredView(source, R.id.headerView_downloading_task, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_downloading_task, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.recyclerView_downloading_task, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_downloading_task, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_downloading_task_all_start, "field 'mLayoutAllStart'");
    // No cast is needed here because mLayoutAllStart is declared as a plain View.
    target.mLayoutAllStart = view;
    view = finder.findRequiredView(source, R.id.tv_downloading_task_all_start, "field 'mTvAllStart'");
    target.mTvAllStart = finder.castView(view, R.id.tv_downloading_task_all_start, "field 'mTvAllStart'");
    view = finder.findRequiredView(source, R.id.layout_history_allselect_button, "field 'mLayoutAllSelect'");
    target.mLayoutAllSelect = finder.castView(view, R.id.layout_history_allselect_button, "field 'mLayoutAllSelect'");
    view = finder.findRequiredView(source, R.id.btn_history_all_select, "field 'mBtnAllSelect'");
    target.mBtnAllSelect = finder.castView(view, R.id.btn_history_all_select, "field 'mBtnAllSelect'");
    view = finder.findRequiredView(source, R.id.btn_history_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_history_delete, "field 'mBtnDelete'");
  }

  @Override public void unbind(T target) {
    target.mTvMore = null;
    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mLayoutAllStart = null;
    target.mTvAllStart = null;
    target.mLayoutAllSelect = null;
    target.mBtnAllSelect = null;
    target.mBtnDelete = null;
  }
}
