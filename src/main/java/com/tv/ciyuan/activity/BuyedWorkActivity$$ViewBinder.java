/*
 * Binds the header, pager and tab strip of a BuyedWorkActivity by layout id, failing with the
 * quoted field name if any id is missing. Unbind sets the three fields back to null.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class BuyedWorkActivity$$ViewBinder<T extends BuyedWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_buyed, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_buyed, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.viewPager_buyed, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager_buyed, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout_buyed, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout_buyed, "field 'mTabLayout'");
  }

  /**
   * Clearing the fields releases the bound views after unbind.
   */
  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
