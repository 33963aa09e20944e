/*
 * Connects the three text views of a system-message row to a MyMessageViewHolder's fields when
 * ButterKnife binds it, and sets them back to null on unbind.
 */
package com.tv.ciyuan.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class MessageAdapter$MyMessageViewHolder$$ViewBinder<T extends MessageAdapter.MyMessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up in source and then cast to the field's type; the quoted field name only
    // labels the error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.tv_system_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_system_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_system_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_system_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_system_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_system_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvTime = null;
  }
}
