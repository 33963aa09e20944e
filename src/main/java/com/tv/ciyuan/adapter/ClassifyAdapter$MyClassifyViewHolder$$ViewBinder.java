/*
 * Wires the four view fields of the classify row holder to views in its inflated layout on bind,
 * and drops them again on unbind.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class ClassifyAdapter$MyClassifyViewHolder$$ViewBinder<T extends ClassifyAdapter.MyClassifyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here with the quoted field
   * name in the message; castView then assigns the view to the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_update_progress, "field 'tvUpdateProgress'");
    target.tvUpdateProgress = finder.castView(view, R.id.tv_update_progress, "field 'tvUpdateProgress'");
    view = finder.findRequiredView(source, R.id.iv_classify_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_classify_icon, "field 'ivIcon'");
  }

  /**
   * Nulls every bound field so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAuthor = null;
    target.tvUpdateProgress = null;
    target.ivIcon = null;
  }
}
