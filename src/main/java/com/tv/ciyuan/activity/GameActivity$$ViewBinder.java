/*
 * Connects the game screen's header and list views to the activity's fields by id, and clears both
 * fields again in unbind.
 */
package com.tv.ciyuan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_game, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_game, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.recyclerView_game, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_game, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls both fields that bind set, so the target no longer references the views.
    target.mHeaderView = null;
    target.mRecyclerView = null;
  }
}
