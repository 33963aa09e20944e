/*
 * Attaches the six views of a comment row to a MyPostCommentsViewHolder. bind looks up each id in
 * the source view and casts it into the matching field, and unbind nulls the same six fields so
 * the holder stops referencing them.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class PostCommentsAdapter$MyPostCommentsViewHolder$$ViewBinder<T extends PostCommentsAdapter.MyPostCommentsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing, so the item_post
   * layout has to contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circleImageView_item_post, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.circleImageView_item_post, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_comments_item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_item_post_floor, "field 'tvFloor'");
    target.tvFloor = finder.castView(view, R.id.tv_item_post_floor, "field 'tvFloor'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_comments_item_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_comments_item_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_comments_item_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_comments_item_reply, "field 'tvReply'");
  }

  /**
   * Clears each field bound above, leaving the holder with nulls until bind runs again.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.tvName = null;
    target.tvFloor = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvReply = null;
  }
}
