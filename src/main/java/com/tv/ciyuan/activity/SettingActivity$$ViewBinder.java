/*
 * Fills the view fields of a SettingActivity from its layout in bind and clears them again in
 * unbind. bind asks the finder for each id in turn; a required lookup fails with an error when the
 * id is absent, and castView converts the found view to the field's declared type. The two row
 * layouts skip the cast and stay plain View. bind must run before the activity reads any of these
 * fields, and after unbind they are null again.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.togglebutton.ToggleButton;

/**
 * The type parameter lets the same binder serve SettingActivity or a subclass, because it only
 * touches fields declared on SettingActivity.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and appears in the error raised when the id is
    // missing from source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toggleButton_setting_push, "field 'mTbPush'");
    target.mTbPush = finder.castView(view, R.id.toggleButton_setting_push, "field 'mTbPush'");
    view = finder.findRequiredView(source, R.id.toggleButton_setting_download, "field 'mTbDownload'");
    target.mTbDownload = finder.castView(view, R.id.toggleButton_setting_download, "field 'mTbDownload'");
    view = finder.findRequiredView(source, R.id.toggleButton_setting_protect, "field 'mTbProtect'");
    target.mTbProtect = finder.castView(view, R.id.toggleButton_setting_protect, "field 'mTbProtect'");
    view = finder.findRequiredView(source, R.id.layout_setting_clear_cache, "field 'mLayoutClearCache'");
    // The clear-cache and about rows are used only as click targets, so they are kept as plain
    // View with no cast.
    target.mLayoutClearCache = view;
    view = finder.findRequiredView(source, R.id.layout_setting_about, "field 'mLayoutAbout'");
    target.mLayoutAbout = view;
    view = finder.findRequiredView(source, R.id.tv_setting_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.castView(view, R.id.tv_setting_cache_size, "field 'mTvCacheSize'");
    view = finder.findRequiredView(source, R.id.btn_setting_logout, "field 'mBtnLogout'");
    target.mBtnLogout = finder.castView(view, R.id.btn_setting_logout, "field 'mBtnLogout'");
    view = finder.findRequiredView(source, R.id.headerView_setting, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView_setting, "field 'mHeaderView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the eight fields that bind assigned and leaves presenter and all other state
    // alone.
    target.mTbPush = null;
    target.mTbDownload = null;
    target.mTbProtect = null;
    target.mLayoutClearCache = null;
    target.mLayoutAbout = null;
    target.mTvCacheSize = null;
    target.mBtnLogout = null;
    target.mHeaderView = null;
  }
}
