/*
 * Connects a week-item holder's three view fields to views found by id in its row layout, and
 * clears them again. bind looks up each id in the source view and casts it to the field's type;
 * unbind nulls the same fields so the holder drops its view references.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendHotItemAdapter$MyWeekItemHolder$$ViewBinder<T extends RecommendHotItemAdapter.MyWeekItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_recommend_item_hot, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_recommend_item_hot, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_hot_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_hot_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_hot_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_recommend_item_hot_subtitle, "field 'tvSubtitle'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
