/*
 * Binds the six views of a picture ranking row to the fields of
 * RecommendTopItemAdapter.MyWeekItemHolder and clears them again in unbind. Each id is looked up
 * in the item view passed to ButterKnife.bind by the holder constructor and cast to the field's
 * type.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendTopItemAdapter$MyWeekItemHolder$$ViewBinder<T extends RecommendTopItemAdapter.MyWeekItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in item_recommend_today_top5, the layout inflated for this holder; a
    // missing id or a view of another type fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.iv_recommend_item_top5, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_recommend_item_top5, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_top_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_top_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_top_renqi, "field 'tvRenqi'");
    target.tvRenqi = finder.castView(view, R.id.tv_recommend_item_top_renqi, "field 'tvRenqi'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_top_myviewgroup, "field 'myViewGroup'");
    target.myViewGroup = finder.castView(view, R.id.tv_recommend_item_top_myviewgroup, "field 'myViewGroup'");
    view = finder.findRequiredView(source, R.id.iv_top_picture_rank, "field 'ivTopRank'");
    target.ivTopRank = finder.castView(view, R.id.iv_top_picture_rank, "field 'ivTopRank'");
    view = finder.findRequiredView(source, R.id.iv_today_top_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_today_top_vip, "field 'ivVip'");
  }

  /**
   * Clears all six references, leaving the holder without views.
   */
  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvRenqi = null;
    target.myViewGroup = null;
    target.ivTopRank = null;
    target.ivVip = null;
  }
}
