/*
 * Binds the six view fields that TakePictureActivity uses for its header, photo grid and selection
 * footer, and sets them to null in unbind. bind asks the finder for each required id, which fails
 * with the quoted field name when a view is missing. The bottom bar and the divider stay plain
 * View; the rest are cast to their field types.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;

public class TakePictureActivity$$ViewBinder<T extends TakePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView_take_pic, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView_take_pic, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.gridView_take_pic, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView_take_pic, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.btn_take_a_pic_complete, "field 'btnSelectComplete'");
    target.btnSelectComplete = finder.castView(view, R.id.btn_take_a_pic_complete, "field 'btnSelectComplete'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'");
    target.tvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'tvSelectCount'");
    view = finder.findRequiredView(source, R.id.activity_take_a_picture_bottom, "field 'mLayoutBottom'");
    // The activity only hides these two views, together, so a plain View reference is enough.
    target.mLayoutBottom = view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'mLine'");
    target.mLine = view;
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.mGridView = null;
    target.btnSelectComplete = null;
    target.tvSelectCount = null;
    target.mLayoutBottom = null;
    target.mLine = null;
  }
}
