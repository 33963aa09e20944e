/*
 * Connects UpdateFragment's seven view fields to the views with the matching ids: the date strip,
 * the update list, the no-data panel with its image, text and reconnect button, and the refresh
 * layout. bind casts each found view to its field's type, and unbind nulls every field so the
 * fragment stops holding the views.
 */
package com.tv.ciyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class UpdateFragment$$ViewBinder<T extends com.tv.ciyuan.fragment.UpdateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_update_time, "field 'mLayoutUpdateTime'");
    target.mLayoutUpdateTime = finder.castView(view, R.id.layout_update_time, "field 'mLayoutUpdateTime'");
    view = finder.findRequiredView(source, R.id.recyclerView_update, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView_update, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_no_net, "field 'mLayoutNoData'");
    // mLayoutNoData is a plain View, so no cast is needed; it is bound to the layout_no_net id,
    // which the fragment also uses for its empty-data and early-morning messages.
    target.mLayoutNoData = view;
    view = finder.findRequiredView(source, R.id.iv_no_net, "field 'mIvNoNet'");
    target.mIvNoNet = finder.castView(view, R.id.iv_no_net, "field 'mIvNoNet'");
    view = finder.findRequiredView(source, R.id.tv_no_net, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_net, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.btn_re_connect, "field 'btnReConnect'");
    target.btnReConnect = finder.castView(view, R.id.btn_re_connect, "field 'btnReConnect'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutUpdateTime = null;
    target.recyclerView = null;
    target.mLayoutNoData = null;
    target.mIvNoNet = null;
    target.tvNoData = null;
    target.btnReConnect = null;
    target.mSwipeRefreshLayout = null;
  }
}
