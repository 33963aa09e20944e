/*
 * Binds the recharge/consume record fragment's views by id when its layout is inflated, and clears
 * them again on unbind. The three typed fields go through castView, while the no-data layout and
 * the overlay view stay plain View references.
 */
package com.tv.ciyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class FragmentRecharge$$ViewBinder<T extends FragmentRecharge> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here rather than
     * leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, R.id.recyclerView_record, "field 'mRecyclerView'"), R.id.recyclerView_record, "field 'mRecyclerView'");
        target.tvTimeRange = finder.castView((View)finder.findRequiredView(source, R.id.tv_record_time_range, "field 'tvTimeRange'"), R.id.tv_record_time_range, "field 'tvTimeRange'");
        target.ivCalendar = finder.castView((View)finder.findRequiredView(source, R.id.iv_record_time_range, "field 'ivCalendar'"), R.id.iv_record_time_range, "field 'ivCalendar'");
        target.mLayoutNoData = finder.findRequiredView(source, R.id.layout_no_data, "field 'mLayoutNoData'");
        target.mView = finder.findRequiredView(source, R.id.view_record, "field 'mView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.tvTimeRange = null;
        target.ivCalendar = null;
        target.mLayoutNoData = null;
        target.mView = null;
    }
}
