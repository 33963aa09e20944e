/*
 * Connects the five views of a purchased-work list row to the holder's fields and releases them
 * again: bind looks up each id in the source view, casts it to the field's type and assigns it,
 * and unbind nulls the same fields.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class BuyedWorkAdapter$MyBuyedViewHolder$$ViewBinder<T extends BuyedWorkAdapter.MyBuyedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the item_payed_work row layout the adapter inflates.
    view = finder.findRequiredView(source, R.id.tv_buyed_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_buyed_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_buyed_subtitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_buyed_subtitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.iv_buyed_work_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_buyed_work_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_buyed_work_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_buyed_work_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_buyed_work_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_buyed_work_hint, "field 'tvHint'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivIcon = null;
    target.ivStatus = null;
    target.tvHint = null;
  }
}
