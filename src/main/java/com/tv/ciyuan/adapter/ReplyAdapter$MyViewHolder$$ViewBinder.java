/*
 * Wires the five TextViews of a reply row into a ReplyAdapter.MyViewHolder. bind looks up each
 * view by resource id in the source and casts it into the matching holder field. unbind sets those
 * same five fields back to null, so the holder no longer references the views.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class ReplyAdapter$MyViewHolder$$ViewBinder<T extends ReplyAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the layout, and the quoted field name is
    // the label used in that failure. castView assigns the view with the field's declared TextView
    // type.
    view = finder.findRequiredView(source, R.id.tv_comments_item_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_comments_item_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_comments_item_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_comments_item_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_praise, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.tv_comments_item_praise, "field 'tvZan'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_comments_item_reply, "field 'tvReply'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvZan = null;
    target.tvReply = null;
  }
}
