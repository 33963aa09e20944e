/*
 * Wires the title, subtitle, cover and check-mark views of the collection row holder to its
 * layout, and nulls them on unbind.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class CollectionAdapter$MyCollectionViewHolder$$ViewBinder<T extends CollectionAdapter.MyCollectionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails with the quoted field name; castView assigns
   * each view to its field's widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collection_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_collection_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_collection_subtitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_collection_subtitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.iv_collection_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_collection_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_collection_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_collection_check, "field 'ivCheck'");
  }

  /**
   * Clears every bound field so the holder holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivIcon = null;
    target.ivCheck = null;
  }
}
