/*
 * Binds a DetailCatalogFragment's chapter ListView from the inflated view by resource ID, and
 * clears the field on unbind.
 */
package com.tv.ciyuan.fragment;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class DetailCatalogFragment$$ViewBinder<T extends DetailCatalogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView_detail, "field 'mListView'"), R.id.listView_detail, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
