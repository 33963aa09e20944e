/*
 * Binds the views of UrgeActivity's layout to its fields by resource id, and clears them again.
 * bind looks up and casts each view in turn, and unbind nulls the same nine fields, so the two
 * methods must list the same set of fields.
 */
package com.tv.ciyuan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

/**
 * The generic bound lets one binder serve UrgeActivity and any subclass of it, because it only
 * writes fields those types inherit.
 */
public class UrgeActivity$$ViewBinder<T extends UrgeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and the quoted field text goes into
   * that error message; castView then converts the view to the declared type of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_urge_update_time, "field 'mTvUpdateTime'");
    target.mTvUpdateTime = finder.castView(view, R.id.tv_urge_update_time, "field 'mTvUpdateTime'");
    view = finder.findRequiredView(source, R.id.btn_urge_urge, "field 'mBtnUrge'");
    target.mBtnUrge = finder.castView(view, R.id.btn_urge_urge, "field 'mBtnUrge'");
    view = finder.findRequiredView(source, R.id.tv_urge_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_urge_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.tv_urge_collection, "field 'mTvCollection'");
    target.mTvCollection = finder.castView(view, R.id.tv_urge_collection, "field 'mTvCollection'");
    view = finder.findRequiredView(source, R.id.tv_urge_gift, "field 'mTvGift'");
    target.mTvGift = finder.castView(view, R.id.tv_urge_gift, "field 'mTvGift'");
    view = finder.findRequiredView(source, R.id.recyclerView_like, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_like, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_urge_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_urge_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_urge_share, "field 'mTvShare'");
    target.mTvShare = finder.castView(view, R.id.tv_urge_share, "field 'mTvShare'");
    // viewLine is declared as a plain View, so the found view is stored directly without a
    // castView step.
    view = finder.findRequiredView(source, R.id.view_like, "field 'viewLine'");
    target.viewLine = view;
  }

  /**
   * Nulling every bound field drops the activity's references to the inflated views once unbinding
   * is done.
   */
  @Override public void unbind(T target) {
    target.mTvUpdateTime = null;
    target.mBtnUrge = null;
    target.mTvComment = null;
    target.mTvCollection = null;
    target.mTvGift = null;
    target.mRecyclerView = null;
    target.mTvBack = null;
    target.mTvShare = null;
    target.viewLine = null;
  }
}
