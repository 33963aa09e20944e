/*
 * Fills the works row's cover image, title and description views by id, casting each to its
 * field's type and failing if any id is missing from the row; unbind sets all three fields to null
 * so the holder stops holding the views.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

/**
 * Used for rows inflated from item_author_works, the non-novel layout in AuthorWorksAdapter.
 */
public class AuthorWorksAdapter$MyAuthorWorksViewHolder$$ViewBinder<T extends AuthorWorksAdapter.MyAuthorWorksViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_detail_author_introduce_1, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_detail_author_introduce_1, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_author_introduce_works_name1, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_author_introduce_works_name1, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_author_introduce_works_introduce1, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_author_introduce_works_introduce1, "field 'tvSubtitle'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
