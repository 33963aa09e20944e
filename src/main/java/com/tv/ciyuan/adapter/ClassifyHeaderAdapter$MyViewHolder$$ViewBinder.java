/*
 * Binds the single label TextView of the category header holder, failing with the field name if
 * tv_header_item is absent, and clears it on unbind.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class ClassifyHeaderAdapter$MyViewHolder$$ViewBinder<T extends ClassifyHeaderAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_item, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_header_item, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
