/*
 * Looks up each view of a fan-rank row by its id and stores it in the matching field of a
 * FansRankAdapter.MyFansRankHolder. The unbind method clears those fields. Every lookup is
 * required, so a layout missing any of the six ids fails at bind time.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class FansRankAdapter$MyFansRankHolder$$ViewBinder<T extends FansRankAdapter.MyFansRankHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id under source and then cast to its declared type; the quoted text
   * names the field in the error raised on a missing or mistyped view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_fans_rank, "field 'ivRankIcon'");
    target.ivRankIcon = finder.castView(view, R.id.iv_fans_rank, "field 'ivRankIcon'");
    view = finder.findRequiredView(source, R.id.tv_fans_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_fans_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_fans_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_fans_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_fans_subtitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_fans_subtitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.iv_fans, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_fans, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_fans_right, "field 'tvRange'");
    target.tvRange = finder.castView(view, R.id.tv_fans_right, "field 'tvRange'");
  }

  /**
   * Nulls every view reference that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ivRankIcon = null;
    target.tvRank = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivIcon = null;
    target.tvRange = null;
  }
}
