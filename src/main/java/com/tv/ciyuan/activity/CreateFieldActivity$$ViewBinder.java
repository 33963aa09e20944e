/*
 * Binds the create-field screen's views to the fields of CreateFieldActivity and clears them
 * again. bind looks up each required view by its resource id in the source, casts it to the
 * field's type and assigns it. unbind sets the same nine fields back to null. The activity can
 * only use these fields after bind has run on its layout.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class CreateFieldActivity$$ViewBinder<T extends com.tv.ciyuan.activity.CreateFieldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and castView fails when the view
    // has the wrong type; the quoted description names the target field in the error that either
    // one raises.
    view = (View) finder.findRequiredView(source, R.id.btn_create_field, "field 'btnCreate'");
    target.btnCreate = (Button) finder.castView(view, R.id.btn_create_field, "field 'btnCreate'");
    view = (View) finder.findRequiredView(source, R.id.et_create_field_name, "field 'etFieldName'");
    target.etFieldName = (EditText) finder.castView(view, R.id.et_create_field_name, "field 'etFieldName'");
    view = (View) finder.findRequiredView(source, R.id.et_create_field_introduce, "field 'etFieldIntroduce'");
    target.etFieldIntroduce = (EditText) finder.castView(view, R.id.et_create_field_introduce, "field 'etFieldIntroduce'");
    view = (View) finder.findRequiredView(source, R.id.layout_create_field_choose_picture, "field 'mLayoutChoosePic'");
    // The picture-choosing row is stored as a plain View, so it needs no castView step.
    target.mLayoutChoosePic = view;
    view = (View) finder.findRequiredView(source, R.id.iv_create_field_1, "field 'iv1'");
    target.iv1 = (ImageView) finder.castView(view, R.id.iv_create_field_1, "field 'iv1'");
    view = (View) finder.findRequiredView(source, R.id.iv_create_field_2, "field 'iv2'");
    target.iv2 = (ImageView) finder.castView(view, R.id.iv_create_field_2, "field 'iv2'");
    view = (View) finder.findRequiredView(source, R.id.iv_create_field_3, "field 'iv3'");
    target.iv3 = (ImageView) finder.castView(view, R.id.iv_create_field_3, "field 'iv3'");
    view = (View) finder.findRequiredView(source, R.id.iv_create_field_4, "field 'iv4'");
    target.iv4 = (ImageView) finder.castView(view, R.id.iv_create_field_4, "field 'iv4'");
    view = (View) finder.findRequiredView(source, R.id.iv_create_field_icon, "field 'iv_create_field'");
    target.iv_create_field = (ImageView) finder.castView(view, R.id.iv_create_field_icon, "field 'iv_create_field'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to its views once
   * they are unbound.
   */
  @Override public void unbind(T target) {
    target.btnCreate = null;
    target.etFieldName = null;
    target.etFieldIntroduce = null;
    target.mLayoutChoosePic = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv_create_field = null;
  }
}
