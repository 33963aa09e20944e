/*
 * Connects RecommendFragment's four view fields to the views with the matching ids and clears them
 * again. bind finds each view in source through the Finder and casts it to the field's type, and
 * unbind nulls the same fields so the fragment stops holding the views.
 */
package com.tv.ciyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendFragment$$ViewBinder<T extends com.tv.ciyuan.fragment.RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error reported when the id is missing or the view has
    // another type.
    view = finder.findRequiredView(source, R.id.listView_recommend, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView_recommend, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_recommend_no_net, "field 'mLayoutNoNet'");
    // No cast here, since mLayoutNoNet is declared as a plain View.
    target.mLayoutNoNet = view;
    view = finder.findRequiredView(source, R.id.btn_re_connect, "field 'mBtnReconnect'");
    target.mBtnReconnect = finder.castView(view, R.id.btn_re_connect, "field 'mBtnReconnect'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutNoNet = null;
    target.mBtnReconnect = null;
  }
}
