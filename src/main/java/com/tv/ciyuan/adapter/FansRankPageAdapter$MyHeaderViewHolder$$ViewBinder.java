/*
 * Binds the header holder for the fans ranking, which has three slots. Slot one has an image,
 * title, subtitle and ranged text, while slots two and three each also carry a lack view. bind
 * finds and casts fourteen views by id into the holder's fields, in slot order, and unbind nulls
 * the same fourteen. Any id missing from the inflated header layout stops binding with an error
 * naming the field. Adding a field to the holder therefore needs a matching id both here and in
 * the layout.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class FansRankPageAdapter$MyHeaderViewHolder$$ViewBinder<T extends FansRankPageAdapter.MyHeaderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Slot one has no lack view, unlike slots two and three. The adapter never hides slot
        // one's text, because the header only exists when the list has at least one entry.
        view = finder.findRequiredView(source, R.id.iv_fans_rank_one, "field 'mIvRankOne'");
        target.mIvRankOne = finder.castView(view, R.id.iv_fans_rank_one, "field 'mIvRankOne'");
        view = finder.findRequiredView(source, R.id.tv_fans_one_title, "field 'mTvRankOneTitle'");
        target.mTvRankOneTitle = finder.castView(view, R.id.tv_fans_one_title, "field 'mTvRankOneTitle'");
        view = finder.findRequiredView(source, R.id.tv_fans_one_subtitle, "field 'mTvRankOneSubtitle'");
        target.mTvRankOneSubtitle = finder.castView(view, R.id.tv_fans_one_subtitle, "field 'mTvRankOneSubtitle'");
        view = finder.findRequiredView(source, R.id.tv_fans_one_ranged, "field 'mTvRankOneRanged'");
        target.mTvRankOneRanged = finder.castView(view, R.id.tv_fans_one_ranged, "field 'mTvRankOneRanged'");
        view = finder.findRequiredView(source, R.id.iv_fans_rank_two, "field 'mIvRankTwo'");
        target.mIvRankTwo = finder.castView(view, R.id.iv_fans_rank_two, "field 'mIvRankTwo'");
        view = finder.findRequiredView(source, R.id.tv_fans_two_title, "field 'mTvRankTwoTitle'");
        target.mTvRankTwoTitle = finder.castView(view, R.id.tv_fans_two_title, "field 'mTvRankTwoTitle'");
        view = finder.findRequiredView(source, R.id.tv_fans_two_subtitle, "field 'mTvRankTwoSubtitle'");
        target.mTvRankTwoSubtitle = finder.castView(view, R.id.tv_fans_two_subtitle, "field 'mTvRankTwoSubtitle'");
        view = finder.findRequiredView(source, R.id.tv_fans_two_ranged, "field 'mTvRankTwoRanged'");
        target.mTvRankTwoRanged = finder.castView(view, R.id.tv_fans_two_ranged, "field 'mTvRankTwoRanged'");
        // The adapter shows slot two's lack view in place of its title and subtitle when the list
        // holds fewer than two entries.
        view = finder.findRequiredView(source, R.id.tv_fans_two_lack, "field 'mTvRankTwoLack'");
        target.mTvRankTwoLack = finder.castView(view, R.id.tv_fans_two_lack, "field 'mTvRankTwoLack'");
        view = finder.findRequiredView(source, R.id.iv_fans_rank_three, "field 'mIvRankThree'");
        target.mIvRankThree = finder.castView(view, R.id.iv_fans_rank_three, "field 'mIvRankThree'");
        view = finder.findRequiredView(source, R.id.tv_fans_three_title, "field 'mTvRankThreeTitle'");
        target.mTvRankThreeTitle = finder.castView(view, R.id.tv_fans_three_title, "field 'mTvRankThreeTitle'");
        view = finder.findRequiredView(source, R.id.tv_fans_three_subtitle, "field 'mTvRankThreeSubtitle'");
        target.mTvRankThreeSubtitle = finder.castView(view, R.id.tv_fans_three_subtitle, "field 'mTvRankThreeSubtitle'");
        view = finder.findRequiredView(source, R.id.tv_fans_three_ranged, "field 'mTvRankThreeRanged'");
        target.mTvRankThreeRanged = finder.castView(view, R.id.tv_fans_three_ranged, "field 'mTvRankThreeRanged'");
        // Slot three's lack view plays the same role as slot two's, and is shown when the list
        // holds fewer than three entries.
        view = finder.findRequiredView(source, R.id.tv_fans_three_lack, "field 'mTvRankThreeLack'");
        target.mTvRankThreeLack = finder.castView(view, R.id.tv_fans_three_lack, "field 'mTvRankThreeLack'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the holder's references to the header's
        // views are dropped. Keep both lists in step when fields change.
        target.mIvRankOne = null;
        target.mTvRankOneTitle = null;
        target.mTvRankOneSubtitle = null;
        target.mTvRankOneRanged = null;
        target.mIvRankTwo = null;
        target.mTvRankTwoTitle = null;
        target.mTvRankTwoSubtitle = null;
        target.mTvRankTwoRanged = null;
        target.mTvRankTwoLack = null;
        target.mIvRankThree = null;
        target.mTvRankThreeTitle = null;
        target.mTvRankThreeSubtitle = null;
        target.mTvRankThreeRanged = null;
        target.mTvRankThreeLack = null;
    }
}
