/*
 * Binds the image, title, subtitle and VIP badge of a hot row to
 * RecommendWeekItemAdapter.MyHotItemHolder, looking each id up in the item view and casting it to
 * the field's type; unbind nulls the same four fields.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendWeekItemAdapter$MyHotItemHolder$$ViewBinder<T extends RecommendWeekItemAdapter.MyHotItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids must exist in item_recommend_hot, which the adapter inflates for types 4 and 7; a
    // missing one fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.iv_recommend_item_hot, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_recommend_item_hot, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_hot_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_hot_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_hot_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_recommend_item_hot_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_hot_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_recommend_item_hot_vip, "field 'ivVip'");
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivVip = null;
  }
}
