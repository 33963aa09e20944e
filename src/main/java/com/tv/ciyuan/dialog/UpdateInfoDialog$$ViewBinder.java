/*
 * Binds the UpdateInfoDialog fields with ButterKnife by looking up the version name, version size,
 * description and update button views by id in the source. unbind clears them again.
 */
package com.tv.ciyuan.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class UpdateInfoDialog$$ViewBinder<T extends UpdateInfoDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTvVersionName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_version_name, "field 'mTvVersionName'"), R.id.tv_version_name, "field 'mTvVersionName'");
        target.mTvVersionSize = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_version_size, "field 'mTvVersionSize'"), R.id.tv_version_size, "field 'mTvVersionSize'");
        // The description view has the id tv_new_version_description while the field is named
        // mTvContent; the quoted field name is what appears if the lookup fails.
        target.mTvContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_new_version_description, "field 'mTvContent'"), R.id.tv_new_version_description, "field 'mTvContent'");
        target.mBtnUpdate = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate'"), R.id.btn_update, "field 'mBtnUpdate'");
    }

    @Override
    public void unbind(T target) {
        target.mTvVersionName = null;
        target.mTvVersionSize = null;
        target.mTvContent = null;
        target.mBtnUpdate = null;
    }
}
