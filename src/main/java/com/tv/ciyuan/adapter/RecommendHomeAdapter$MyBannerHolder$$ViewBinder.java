/*
 * Fills a MyBannerHolder from the home list header layout: the banner pager, its circle indicator
 * and the four rank entry layouts. Each view is found with findRequiredView, so a missing ID fails
 * at bind time with a message naming the field. castView then converts the view to the field's
 * declared type.
 */
package com.tv.ciyuan.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.viewpagerindicator.CirclePageIndicator;

public class RecommendHomeAdapter$MyBannerHolder$$ViewBinder<T extends RecommendHomeAdapter.MyBannerHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The four rank layouts must be set before bind returns, because the home adapter attaches its
   * own click listener to them right after binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager_recommend, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager_recommend, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.circlePageIndicator_recommend, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.circlePageIndicator_recommend, "field 'circlePageIndicator'");
    view = finder.findRequiredView(source, R.id.layout_recommend_sale_rank, "field 'layoutSaleRank'");
    target.layoutSaleRank = finder.castView(view, R.id.layout_recommend_sale_rank, "field 'layoutSaleRank'");
    view = finder.findRequiredView(source, R.id.layout_recommend_help_rank, "field 'layoutHelpRank'");
    target.layoutHelpRank = finder.castView(view, R.id.layout_recommend_help_rank, "field 'layoutHelpRank'");
    view = finder.findRequiredView(source, R.id.layout_newest_rank, "field 'layoutNewestRank'");
    target.layoutNewestRank = finder.castView(view, R.id.layout_newest_rank, "field 'layoutNewestRank'");
    view = finder.findRequiredView(source, R.id.layout_update_rank, "field 'layoutUpdateRank'");
    target.layoutUpdateRank = finder.castView(view, R.id.layout_update_rank, "field 'layoutUpdateRank'");
  }

  /**
   * Clearing every field lets the holder object outlive the header without keeping its views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.layoutSaleRank = null;
    target.layoutHelpRank = null;
    target.layoutNewestRank = null;
    target.layoutUpdateRank = null;
  }
}
