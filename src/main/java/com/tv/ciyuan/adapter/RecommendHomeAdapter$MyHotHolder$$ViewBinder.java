/*
 * Fills a MyHotHolder with a section row's title text, its more link and its inner RecyclerView.
 * Binding fails with an exception naming the field if any ID is missing.
 */
package com.tv.ciyuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendHomeAdapter$MyHotHolder$$ViewBinder<T extends RecommendHomeAdapter.MyHotHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_recommend_item_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_recommend_item_title, "field 'tvTitle'");
    // The hot list field is bound to the recyclerView_week ID, the same view the strong recommend
    // holder reads, since both holders use the same row layout.
    view = finder.findRequiredView(source, R.id.recyclerView_week, "field 'recyclerView_hot'");
    target.recyclerView_hot = finder.castView(view, R.id.recyclerView_week, "field 'recyclerView_hot'");
  }

  @Override public void unbind(T target) {
    target.tvMore = null;
    target.tvTitle = null;
    target.recyclerView_hot = null;
  }
}
