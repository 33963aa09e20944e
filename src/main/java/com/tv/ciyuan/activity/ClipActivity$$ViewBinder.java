/*
 * Binds the ClipImageView of a ClipActivity by its layout id, failing with the quoted field name
 * if it is missing, and clears it on unbind.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class ClipActivity$$ViewBinder<T extends ClipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clipiv_src_pic, "field 'clipImageView'");
    target.clipImageView = finder.castView(view, R.id.clipiv_src_pic, "field 'clipImageView'");
  }

  @Override public void unbind(T target) {
    target.clipImageView = null;
  }
}
