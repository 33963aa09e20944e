/*
 * Looks up the home screen's tab indicator, pager, search icon and mode-switch icon by id, casts
 * each to its field type and stores it on the fragment; unbind nulls the same four fields.
 */
package com.tv.ciyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mIndicator = finder.castView((View)finder.findRequiredView(source, R.id.indicator_home, "field 'mIndicator'"), R.id.indicator_home, "field 'mIndicator'");
        target.mViewPager = finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
        target.ivSearch = finder.castView((View)finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'"), R.id.iv_search, "field 'ivSearch'");
        target.mIvSwitch = finder.castView((View)finder.findRequiredView(source, R.id.switch_main, "field 'mIvSwitch'"), R.id.switch_main, "field 'mIvSwitch'");
    }

    /**
     * Clearing the fields drops the fragment's hold on the old view tree once it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.mIndicator = null;
        target.mViewPager = null;
        target.ivSearch = null;
        target.mIvSwitch = null;
    }
}
