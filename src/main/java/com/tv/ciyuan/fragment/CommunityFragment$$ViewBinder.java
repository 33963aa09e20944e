/*
 * Binds a CommunityFragment's RecyclerView from the inflated view by resource ID, and clears the
 * field again on unbind.
 */
package com.tv.ciyuan.fragment;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerViewCommunity = finder.castView(finder.findRequiredView(source, R.id.recyclerView_common, "field 'recyclerViewCommunity'"), R.id.recyclerView_common, "field 'recyclerViewCommunity'");
  }

  @Override public void unbind(T target) {
    target.recyclerViewCommunity = null;
  }
}
