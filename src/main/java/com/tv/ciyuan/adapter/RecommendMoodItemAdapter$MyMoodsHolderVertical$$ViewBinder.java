/*
 * Connects the four view fields of a vertical mood-row holder to views found by id, and clears
 * them on unbind. The title, subtitle and image ids are the same ones the hot-item row binds, plus
 * a VIP marker id, so the layout inflated for this holder must contain all four.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendMoodItemAdapter$MyMoodsHolderVertical$$ViewBinder<T extends RecommendMoodItemAdapter.MyMoodsHolderVertical> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend_item_hot_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_hot_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_hot_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_recommend_item_hot_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_hot, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_recommend_item_hot, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_hot_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_recommend_item_hot_vip, "field 'ivVip'");
  }

  /**
   * Nulling the four fields stops the holder from referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivIcon = null;
    target.ivVip = null;
  }
}
