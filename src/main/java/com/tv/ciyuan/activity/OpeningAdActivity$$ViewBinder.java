/*
 * Binds OpeningAdActivity's ad image and countdown label by id, casting each to its field type,
 * and unbind nulls both. The activity's timer checks the label field for null before using it.
 */
package com.tv.ciyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class OpeningAdActivity$$ViewBinder<T extends OpeningAdActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_openingad_image, "field 'mIvImage'");
		target.mIvImage = finder.castView(view, R.id.iv_openingad_image, "field 'mIvImage'");
		view = finder.findRequiredView(source, R.id.tv_openingad_timer, "field 'mTvTimer'");
		target.mTvTimer = finder.castView(view, R.id.tv_openingad_timer, "field 'mTvTimer'");
	}

	@Override public void unbind(T target) {
		target.mIvImage = null;
		target.mTvTimer = null;
	}
}
