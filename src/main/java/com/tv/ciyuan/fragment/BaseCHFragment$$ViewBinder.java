/*
 * Butter Knife binder that fills BaseCHFragment's nine view fields from its layout and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when a view is absent. castView then converts the view to the field's type, while
 * the two plain View fields are assigned without a cast.
 */
package com.tv.ciyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

// Generated code from Butter Knife. Do not modify!
public class BaseCHFragment$$ViewBinder<T extends BaseCHFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids pair with fields exactly as the @Bind annotations declare, so the no-network layout and
    // reconnect button land in the fields the fragment uses as its login prompt.
    view = finder.findRequiredView(source, R.id.recyclerView_collection, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView_collection, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_no_net, "field 'mLayoutNoLogin'");
    target.mLayoutNoLogin = view;
    view = finder.findRequiredView(source, R.id.tv_no_net, "field 'mTvNoNet'");
    target.mTvNoNet = finder.castView(view, R.id.tv_no_net, "field 'mTvNoNet'");
    view = finder.findRequiredView(source, R.id.btn_re_connect, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_re_connect, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.layout_history_allselect_button, "field 'mLayoutAllSelect'");
    target.mLayoutAllSelect = finder.castView(view, R.id.layout_history_allselect_button, "field 'mLayoutAllSelect'");
    view = finder.findRequiredView(source, R.id.btn_history_all_select, "field 'mBtnAllSelect'");
    target.mBtnAllSelect = finder.castView(view, R.id.btn_history_all_select, "field 'mBtnAllSelect'");
    view = finder.findRequiredView(source, R.id.btn_history_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_history_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.view_history_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in BaseFragment.onDestroy. Afterwards every bound field is
   * null, so callbacks that arrive later must null-check them.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mLayoutNoLogin = null;
    target.mTvNoNet = null;
    target.mBtnLogin = null;
    target.mLayoutAllSelect = null;
    target.mBtnAllSelect = null;
    target.mBtnDelete = null;
    target.mViewLine = null;
    target.mSwipeRefreshLayout = null;
  }
}
