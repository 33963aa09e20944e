/*
 * Connects a SearchAdapter.MySearchHolder to its search row layout. bind finds four TextViews and
 * one ImageView by id in the source and casts each into the matching holder field. unbind sets
 * those five fields back to null.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class SearchAdapter$MySearchHolder$$ViewBinder<T extends SearchAdapter.MySearchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these ids is missing from the inflated layout, findRequiredView throws and names
    // the field given in the quoted text.
    view = finder.findRequiredView(source, R.id.tv_search_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_search_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_search_subtitle, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_search_subtitle, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_search_now, "field 'tvNow'");
    target.tvNow = finder.castView(view, R.id.tv_search_now, "field 'tvNow'");
    view = finder.findRequiredView(source, R.id.tv_search_expland, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_search_expland, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_search_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_search_icon, "field 'ivIcon'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvNow = null;
    target.tvDesc = null;
    target.ivIcon = null;
  }
}
