/*
 * Binds a fans-rank row holder: each of its six view fields is looked up by resource id in the
 * source and cast to the field's type, and unbind sets all six back to null. The holder's fields
 * are only usable between bind and unbind.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class FansRankPageAdapter$MyFansRankHolder$$ViewBinder<T extends FansRankPageAdapter.MyFansRankHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent from the
        // layout, so every one of these ids must exist in the inflated row.
        view = finder.findRequiredView(source, R.id.iv_fans_rank, "field 'ivRankIcon'");
        target.ivRankIcon = finder.castView(view, R.id.iv_fans_rank, "field 'ivRankIcon'");
        view = finder.findRequiredView(source, R.id.tv_fans_rank, "field 'tvRank'");
        target.tvRank = finder.castView(view, R.id.tv_fans_rank, "field 'tvRank'");
        view = finder.findRequiredView(source, R.id.tv_fans_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_fans_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_fans_subtitle, "field 'tvSubTitle'");
        target.tvSubTitle = finder.castView(view, R.id.tv_fans_subtitle, "field 'tvSubTitle'");
        view = finder.findRequiredView(source, R.id.iv_fans, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_fans, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_fans_right, "field 'tvRange'");
        target.tvRange = finder.castView(view, R.id.tv_fans_right, "field 'tvRange'");
    }

    @Override
    public void unbind(T target) {
        target.ivRankIcon = null;
        target.tvRank = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.ivIcon = null;
        target.tvRange = null;
    }
}
