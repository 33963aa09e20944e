/*
 * Binds the seven views of a novel ranking row to the fields of
 * RecommendTopItemAdapter.MyNovelTopHolder. bind looks each id up in the holder's item view and
 * casts it to the field's declared type, and unbind sets the same fields back to null. ButterKnife
 * reaches this class by name when the holder constructor calls ButterKnife.bind(this, itemView).
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendTopItemAdapter$MyNovelTopHolder$$ViewBinder<T extends RecommendTopItemAdapter.MyNovelTopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every id
    // here must exist in item_recommend_moods, the layout the adapter inflates for this holder.
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_mood_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_recommend_item_mood_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_expland, "field 'tvExpland'");
    target.tvExpland = finder.castView(view, R.id.tv_recommend_item_mood_expland, "field 'tvExpland'");
    view = finder.findRequiredView(source, R.id.myviewgroup_recommend_item_mood, "field 'myViewGroup'");
    target.myViewGroup = finder.castView(view, R.id.myviewgroup_recommend_item_mood, "field 'myViewGroup'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_mood, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_recommend_item_mood, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_top_novel_rank, "field 'ivTopRank'");
    target.ivTopRank = finder.castView(view, R.id.iv_top_novel_rank, "field 'ivTopRank'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_mood_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_recommend_item_mood_vip, "field 'ivVip'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvExpland = null;
    target.myViewGroup = null;
    target.ivIcon = null;
    target.ivTopRank = null;
    target.ivVip = null;
  }
}
