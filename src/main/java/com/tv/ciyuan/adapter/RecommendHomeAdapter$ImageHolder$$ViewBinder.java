/*
 * Looks up the image view and the divider in a recommend-image row and stores them in an
 * ImageHolder. findRequiredView fails with an exception naming the field if an ID is missing.
 * unbind clears both references.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class RecommendHomeAdapter$ImageHolder$$ViewBinder<T extends RecommendHomeAdapter.ImageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_recommend_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_item_recommend_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.view_image_divider, "field 'viewDivider'");
    target.viewDivider = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.viewDivider = null;
  }
}
