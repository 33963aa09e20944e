/*
 * Connects the hidden-area screen's image grid and header to the activity's fields by id, and
 * clears both in unbind.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.NoScrollGridView;

public class HideAreaActivity$$ViewBinder<T extends HideAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView_choose_pic, "field 'noScrollGridView'");
    target.noScrollGridView = finder.castView(view, R.id.gridView_choose_pic, "field 'noScrollGridView'");
    view = finder.findRequiredView(source, R.id.headerView_hide_area, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_hide_area, "field 'headerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls both fields that bind set, so the target no longer references the views.
    target.noScrollGridView = null;
    target.headerView = null;
  }
}
