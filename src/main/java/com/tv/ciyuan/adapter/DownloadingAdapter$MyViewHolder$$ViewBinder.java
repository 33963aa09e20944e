/*
 * Looks up each view of a downloading-list row by its id and stores it in the matching field of a
 * DownloadingAdapter.MyViewHolder. The unbind method later clears those same fields. Every lookup
 * is required, so a row layout lacking any of the eight ids fails at bind time instead of leaving
 * a null field.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class DownloadingAdapter$MyViewHolder$$ViewBinder<T extends DownloadingAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field it first finds the view under source by id, then casts it to the field's
   * declared type; the quoted text names the field in the error raised when the view is missing or
   * has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_downloading_item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_downloading_item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_downloading_item_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_downloading_item_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.tv_downloading_item__status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_downloading_item__status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.iv_downloading_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_downloading_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.progressbar_downloading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_downloading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect'");
    target.mIvSelect = finder.castView(view, R.id.iv_select, "field 'mIvSelect'");
  }

  /**
   * Nulls every reference that bind assigned, so the holder no longer keeps the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvSize = null;
    target.tvStatus = null;
    target.ivStatus = null;
    target.progressBar = null;
    target.mLayoutContent = null;
    target.tvDelete = null;
    target.mIvSelect = null;
  }
}
