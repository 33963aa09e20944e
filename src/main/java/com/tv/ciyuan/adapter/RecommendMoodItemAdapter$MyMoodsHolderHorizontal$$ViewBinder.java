/*
 * Connects the seven view fields of a horizontal mood-row holder to views found by id in its
 * layout, and clears them again. bind looks each id up in the source view, casts it to the field's
 * declared type and stores it on the target; unbind sets the same seven fields to null so the
 * holder no longer keeps the views alive.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendMoodItemAdapter$MyMoodsHolderHorizontal$$ViewBinder<T extends RecommendMoodItemAdapter.MyMoodsHolderHorizontal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_mood_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_recommend_item_mood_subtitle, "field 'tvSubtitle'");
    // findRequiredView fails with an error naming the quoted field when the id is missing, so
    // every id here must exist in the layout the holder is built from.
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_expland, "field 'tvExpland'");
    target.tvExpland = finder.castView(view, R.id.tv_recommend_item_mood_expland, "field 'tvExpland'");
    view = finder.findRequiredView(source, R.id.myviewgroup_recommend_item_mood, "field 'myViewGroup'");
    target.myViewGroup = finder.castView(view, R.id.myviewgroup_recommend_item_mood, "field 'myViewGroup'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_mood, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_recommend_item_mood, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_top_novel_rank, "field 'ivRank'");
    target.ivRank = finder.castView(view, R.id.iv_top_novel_rank, "field 'ivRank'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_mood_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_recommend_item_mood_vip, "field 'ivVip'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvExpland = null;
    target.myViewGroup = null;
    target.ivIcon = null;
    target.ivRank = null;
    target.ivVip = null;
  }
}
