/*
 * Binds the title, time and detail text views of a transaction-record row to the holder's fields
 * by id, casting each to the field's type; unbind sets those three fields back to null.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecordAdapter$MyRecordViewHolder$$ViewBinder<T extends RecordAdapter.MyRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.tv_record_item_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_record_item_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_record_item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_record_item_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_record_item_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_record_item_detail, "field 'tvDetail'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDetail = null;
  }
}
