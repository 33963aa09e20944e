/*
 * Fills a MyLikeViewHolder's tvLike and ivLike from the item view by id and clears them again.
 * findRequiredView fails with the given field description when an id is absent, and castView
 * converts each view to the field's type.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class LikeAdapter$MyLikeViewHolder$$ViewBinder<T extends LikeAdapter.MyLikeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_like_left, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like_left, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.iv_like_left, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like_left, "field 'ivLike'");
  }

  @Override public void unbind(T target) {
    target.tvLike = null;
    target.ivLike = null;
  }
}
