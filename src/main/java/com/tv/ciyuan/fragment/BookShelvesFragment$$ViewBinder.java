/*
 * Connects BookShelvesFragment's five bound fields to the views found under the given source by
 * resource id, and clears them again. bind looks up each required view and casts it to the field's
 * declared type, while unbind nulls every field so the fragment keeps no view references
 * afterwards.
 */
package com.tv.ciyuan.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.RVPIndicator;

public class BookShelvesFragment$$ViewBinder<T extends BookShelvesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator_home, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator_home, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.switch_main, "field 'mIvSwitch'");
    target.mIvSwitch = finder.castView(view, R.id.switch_main, "field 'mIvSwitch'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvModify'");
    target.mIvModify = finder.castView(view, R.id.iv_search, "field 'mIvModify'");
    // mLayoutModify is declared as a plain View, so the found view is stored as is, with no cast.
    view = finder.findRequiredView(source, R.id.layout_btns, "field 'mLayoutModify'");
    target.mLayoutModify = view;
  }

  @Override public void unbind(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
    target.mIvSwitch = null;
    target.mIvModify = null;
    target.mLayoutModify = null;
  }
}
