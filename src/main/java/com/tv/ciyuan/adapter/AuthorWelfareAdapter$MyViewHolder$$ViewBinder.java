/*
 * Fills the holder's image view and join button from the inflated row by id, failing if either id
 * is missing, and clears both fields in unbind.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class AuthorWelfareAdapter$MyViewHolder$$ViewBinder<T extends AuthorWelfareAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error message.
    view = finder.findRequiredView(source, R.id.iv_item_recommend_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_item_recommend_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin'");
    target.mBtnJoin = finder.castView(view, R.id.btn_join, "field 'mBtnJoin'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.mBtnJoin = null;
  }
}
