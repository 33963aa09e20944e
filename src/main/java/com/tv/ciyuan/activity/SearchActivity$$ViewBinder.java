/*
 * Connects SearchActivity's views through ButterKnife. bind looks up eleven required ids in source
 * and stores each view in its field, and unbind sets all eleven back to null. Any missing id makes
 * bind throw, with the quoted field name in the message.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView also checks that each widget has the field's type, so changing a view's class in
    // the layout without changing the field fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.myViewGroup_search, "field 'myViewGroup'");
    target.myViewGroup = finder.castView(view, R.id.myViewGroup_search, "field 'myViewGroup'");
    view = finder.findRequiredView(source, R.id.myViewGroup_search_recent, "field 'myViewGroupRecent'");
    target.myViewGroupRecent = finder.castView(view, R.id.myViewGroup_search_recent, "field 'myViewGroupRecent'");
    view = finder.findRequiredView(source, R.id.tv_search_bar_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_search_bar_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.iv_search_refresh_hot_search, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_search_refresh_hot_search, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.iv_search_delete_recent_search, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_search_delete_recent_search, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tab_layout_search, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout_search, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager_search, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager_search, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_search, "field 'etContent'");
    // The three section containers are declared as plain View, so the found view is stored without
    // a cast and only the presence of these ids is checked.
    view = finder.findRequiredView(source, R.id.layout_search_hot_search, "field 'mLayoutHotSearch'");
    target.mLayoutHotSearch = view;
    view = finder.findRequiredView(source, R.id.layout_search_recent, "field 'mLayoutRecent'");
    target.mLayoutRecent = view;
    view = finder.findRequiredView(source, R.id.layout_search_result, "field 'mLayoutResult'");
    target.mLayoutResult = view;
  }

  /**
   * Keep in step with bind: any field added there needs its reset here.
   */
  @Override public void unbind(T target) {
    target.myViewGroup = null;
    target.myViewGroupRecent = null;
    target.tvCancel = null;
    target.ivRefresh = null;
    target.ivDelete = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.etContent = null;
    target.mLayoutHotSearch = null;
    target.mLayoutRecent = null;
    target.mLayoutResult = null;
  }
}
