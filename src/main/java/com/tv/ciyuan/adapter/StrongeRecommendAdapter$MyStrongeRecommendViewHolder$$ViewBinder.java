/*
 * Assigns the name, author and update-progress TextViews and the icon ImageView of a
 * StrongeRecommendAdapter.MyStrongeRecommendViewHolder. bind looks each up by id in the source and
 * casts it into the holder field. unbind resets the four fields to null.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class StrongeRecommendAdapter$MyStrongeRecommendViewHolder$$ViewBinder<T extends StrongeRecommendAdapter.MyStrongeRecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, quoting the field name given here.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_update_progress, "field 'tvUpdateProgress'");
    target.tvUpdateProgress = finder.castView(view, R.id.tv_update_progress, "field 'tvUpdateProgress'");
    view = finder.findRequiredView(source, R.id.iv_classify_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_classify_icon, "field 'ivIcon'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAuthor = null;
    target.tvUpdateProgress = null;
    target.ivIcon = null;
  }
}
