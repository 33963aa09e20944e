/*
 * Finds the three views WritePostActivity uses by their ids in the given source, casts each to its
 * field's type and stores it on the activity. unbind sets the same three fields back to null so
 * the activity stops referencing them. findRequiredView fails with the quoted field description
 * when an id is missing, so the layout must contain all three views.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.NoScrollGridView;

public class WritePostActivity$$ViewBinder<T extends WritePostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_write_post, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView_write_post, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.gridView_choose_pic, "field 'noScrollGridView'");
    target.noScrollGridView = (NoScrollGridView) finder.castView(view, R.id.gridView_choose_pic, "field 'noScrollGridView'");
    view = finder.findRequiredView(source, R.id.layout_add_hide_area, "field 'layoutAddHideArea'");
    target.layoutAddHideArea = (RelativeLayout) finder.castView(view, R.id.layout_add_hide_area, "field 'layoutAddHideArea'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.noScrollGridView = null;
    target.layoutAddHideArea = null;
  }
}
