/*
 * Connects the guide screen's pager, page indicator and enter image to the activity's fields by
 * id, and clears all three in unbind.
 */
package com.tv.ciyuan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with a message naming the field if its id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.bootpage_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.bootpage_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.circlePageIndicator_guide, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.circlePageIndicator_guide, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.iv_guide_enter, "field 'mIvEnter'");
    target.mIvEnter = finder.castView(view, R.id.iv_guide_enter, "field 'mIvEnter'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
    target.mIvEnter = null;
  }
}
