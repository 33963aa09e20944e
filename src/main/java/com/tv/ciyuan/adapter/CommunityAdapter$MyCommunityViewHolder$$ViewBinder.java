/*
 * Wires the six views of a community row holder (title, subtitle, label, comment count, icon and
 * time) to its layout, and nulls them on unbind.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class CommunityAdapter$MyCommunityViewHolder$$ViewBinder<T extends CommunityAdapter.MyCommunityViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout lacking any of these ids fails with the quoted field
   * name in the message; castView assigns each view to its field's declared type, so a mismatched
   * widget also fails during binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_community_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_community_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_community_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_community_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_community_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_community_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_community_comments, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tv_community_comments, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.iv_community_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_community_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_community_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_community_time, "field 'tvTime'");
  }

  /**
   * Clears all six fields so the holder keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvLabel = null;
    target.tvComments = null;
    target.ivIcon = null;
    target.tvTime = null;
  }
}
