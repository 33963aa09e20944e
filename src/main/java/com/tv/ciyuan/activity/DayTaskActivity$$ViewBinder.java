/*
 * Binds DayTaskActivity's recycler view and header view from the layout by resource id, casting
 * each one to its field type, and sets both fields back to null in unbind; initView uses these
 * fields, so bind must have run before it.
 */
package com.tv.ciyuan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class DayTaskActivity$$ViewBinder<T extends com.tv.ciyuan.activity.DayTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.headerView_day_task, "field 'headerView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.headerView_day_task, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.headerView = null;
  }
}
