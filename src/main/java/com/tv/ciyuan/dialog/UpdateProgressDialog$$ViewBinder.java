/*
 * ButterKnife binder for UpdateProgressDialog. bind fills the progress bar and percentage label
 * when the base constructor calls ButterKnife.bind, failing if either id is absent; unbind clears
 * both fields.
 */
package com.tv.ciyuan.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class UpdateProgressDialog$$ViewBinder<T extends UpdateProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error raised for a missing view.
    view = finder.findRequiredView(source, R.id.progressbar_update, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_update, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_update_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_update_progress, "field 'mTvProgress'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mTvProgress = null;
  }
}
