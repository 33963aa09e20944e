/*
 * Fills a MyStrongRecommendHolder with a section row's title, its more link and its inner
 * RecyclerView. It looks up the same three IDs as the hot holder binder and fails on any missing
 * one.
 */
package com.tv.ciyuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendHomeAdapter$MyStrongRecommendHolder$$ViewBinder<T extends RecommendHomeAdapter.MyStrongRecommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend_item_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.recyclerView_week, "field 'recyclerView_week'");
    target.recyclerView_week = finder.castView(view, R.id.recyclerView_week, "field 'recyclerView_week'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views once unbinding is requested.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMore = null;
    target.recyclerView_week = null;
  }
}
