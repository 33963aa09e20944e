/*
 * Assigns the icon, title, subtitle and action button of a daily-task row to the holder's fields
 * by looking up each id in the source view and casting it to the field's type; unbind clears those
 * four fields.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class DayTaskAdapter$MyViewHolder$$ViewBinder<T extends DayTaskAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field description rather than leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.iv_daytask_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.iv_daytask_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_task_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_task_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_task_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_task_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.btn_task, "field 'btnTask'");
    target.btnTask = finder.castView(view, R.id.btn_task, "field 'btnTask'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.btnTask = null;
  }
}
