/*
 * Binds FeedbackActivity's header, its content and contact inputs and its send button to four
 * fields. findRequiredView fails if any id is missing from the layout, and castView converts each
 * view to its field's type. unbind nulls the four fields so the activity drops its view
 * references.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_feedback, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_feedback, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_feedback_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.et_feedback_contact, "field 'mEtContact'");
    target.mEtContact = finder.castView(view, R.id.et_feedback_contact, "field 'mEtContact'");
    view = finder.findRequiredView(source, R.id.btn_feedback_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_feedback_send, "field 'mBtnSend'");
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mEtContent = null;
    target.mEtContact = null;
    target.mBtnSend = null;
  }
}
