/*
 * Binds a CommentFragment's comment list and comment input from the inflated view by resource ID,
 * and clears both fields on unbind.
 */
package com.tv.ciyuan.fragment;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // ButterKnife's findRequiredView throws if the layout lacks this ID, so the layout must
    // contain both views.
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView_detail, "field 'mListView'"), R.id.listView_detail, "field 'mListView'");
    target.mEtContent = finder.castView(finder.findRequiredView(source, R.id.et_comment, "field 'mEtContent'"), R.id.et_comment, "field 'mEtContent'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEtContent = null;
  }
}
