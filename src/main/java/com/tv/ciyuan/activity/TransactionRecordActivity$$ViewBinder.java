/*
 * Assigns the pager, tab strip and header of TransactionRecordActivity from the layout in bind,
 * each through a required lookup and a cast to its field type, and sets the same three fields to
 * null in unbind.
 */
package com.tv.ciyuan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class TransactionRecordActivity$$ViewBinder<T extends TransactionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type stops bind with an error that names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.viewPager_record, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager_record, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout_record, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout_record, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.headerView_record, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_record, "field 'headerView'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.headerView = null;
  }
}
