/*
 * Connects the report screen's views to a ReportActivity through ButterKnife. bind finds each
 * required view in source by its id, casts it to the field's type and stores it in the matching
 * field. unbind sets the same nine fields back to null, so the activity stops holding the views.
 * bind has to run before any code reads these fields, which are null until then.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and castView throws when the view
   * is not of the field's type. The quoted field name only goes into that error message, so a
   * layout that drops or retypes any of these ids stops binding at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_report_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_report_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.et_report_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_report_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.iv_report_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_report_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.iv_report_sensitive, "field 'ivSensitive'");
    target.ivSensitive = finder.castView(view, R.id.iv_report_sensitive, "field 'ivSensitive'");
    view = finder.findRequiredView(source, R.id.iv_report_manma, "field 'ivManma'");
    target.ivManma = finder.castView(view, R.id.iv_report_manma, "field 'ivManma'");
    view = finder.findRequiredView(source, R.id.iv_report_politics, "field 'ivPolitics'");
    target.ivPolitics = finder.castView(view, R.id.iv_report_politics, "field 'ivPolitics'");
    view = finder.findRequiredView(source, R.id.iv_report_shuitie, "field 'ivShuitie'");
    target.ivShuitie = finder.castView(view, R.id.iv_report_shuitie, "field 'ivShuitie'");
    view = finder.findRequiredView(source, R.id.iv_report_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_report_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.btn_report_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_report_confirm, "field 'btnConfirm'");
  }

  /**
   * Clears exactly the fields bind set, so any field added there needs its reset here too.
   */
  @Override public void unbind(T target) {
    target.etContent = null;
    target.etReason = null;
    target.ivSex = null;
    target.ivSensitive = null;
    target.ivManma = null;
    target.ivPolitics = null;
    target.ivShuitie = null;
    target.ivAd = null;
    target.btnConfirm = null;
  }
}
