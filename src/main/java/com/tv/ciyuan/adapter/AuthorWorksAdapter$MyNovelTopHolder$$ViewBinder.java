/*
 * Fills the novel row's title, subtitle and description text views, its tag container and its
 * cover image by id, casting each view to its field's type and failing if any id is missing from
 * the row. Unbind sets all five fields back to null.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class AuthorWorksAdapter$MyNovelTopHolder$$ViewBinder<T extends AuthorWorksAdapter.MyNovelTopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_mood_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_recommend_item_mood_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_mood_expland, "field 'tvExpland'");
    target.tvExpland = finder.castView(view, R.id.tv_recommend_item_mood_expland, "field 'tvExpland'");
    // The view is cast to MyViewGroup, the field's type; AuthorWorksAdapter clears it and adds
    // theme tag views to it on each bind.
    view = finder.findRequiredView(source, R.id.myviewgroup_recommend_item_mood, "field 'myViewGroup'");
    target.myViewGroup = finder.castView(view, R.id.myviewgroup_recommend_item_mood, "field 'myViewGroup'");
    view = finder.findRequiredView(source, R.id.iv_recommend_item_mood, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_recommend_item_mood, "field 'ivIcon'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvExpland = null;
    target.myViewGroup = null;
    target.ivIcon = null;
  }
}
