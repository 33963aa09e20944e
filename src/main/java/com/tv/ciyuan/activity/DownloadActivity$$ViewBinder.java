/*
 * Binds five views of the download screen to fields of a DownloadActivity target and clears them
 * again. bind looks up each view by id in the source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same five fields to null. A missing id makes
 * findRequiredView throw, and the quoted field name goes into that error message.
 */
package com.tv.ciyuan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

/**
 * T is bounded by DownloadActivity, so the package-private view fields can be assigned directly
 * from here.
 */
public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_download, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_download, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.recyclerView_download, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_download, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_download_hint, "field 'mTvDownloadHint'");
    target.mTvDownloadHint = finder.castView(view, R.id.tv_download_hint, "field 'mTvDownloadHint'");
    view = finder.findRequiredView(source, R.id.btn_download_all_select, "field 'mBtnAllSelect'");
    target.mBtnAllSelect = finder.castView(view, R.id.btn_download_all_select, "field 'mBtnAllSelect'");
    view = finder.findRequiredView(source, R.id.btn_download_download, "field 'mBtnDownload'");
    target.mBtnDownload = finder.castView(view, R.id.btn_download_download, "field 'mBtnDownload'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference that bind set, so the target stops holding its views once it is
    // unbound.
    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mTvDownloadHint = null;
    target.mBtnAllSelect = null;
    target.mBtnDownload = null;
  }
}
