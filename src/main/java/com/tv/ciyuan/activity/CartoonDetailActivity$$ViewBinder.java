/*
 * Wires CartoonDetailActivity's view fields to the widgets of its layout and clears them again.
 * bind looks up each field's widget by a fixed resource id inside source, checks the type where
 * the field is narrower than View, and stores it on target. unbind sets the same fields back to
 * null. The activity's @Bind fields are written directly here, so they must stay non-private and
 * in this package.
 */
package com.tv.ciyuan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.widget.MyViewGroup;

/**
 * Typed on T rather than on the activity itself, so the same binder also accepts subclasses of
 * CartoonDetailActivity.
 */
public class CartoonDetailActivity$$ViewBinder<T extends CartoonDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws with the quoted field description when an id is missing from source,
     * and castView throws the same way when the widget has another type. A layout change therefore
     * fails here at bind time instead of later as a null field or a bad cast. The third argument
     * is only that description text.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in this fixed order; if one throws, the fields assigned before it stay set
        // and none after it are assigned.
        view = (View) finder.findRequiredView(source, R.id.viewpager_cartoon_detail, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager_cartoon_detail, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.include_cartoon_detail_header, "field 'mHeader'");
        // Fields declared as plain View need no type check, so the found view is stored without
        // castView.
        target.mHeader = (View) view;
        view = (View) finder.findRequiredView(source, R.id.tab_layout_detail_normal, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout_detail_normal, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.view_detail_line, "field 'view_line'");
        target.view_line = (View) view;
        view = (View) finder.findRequiredView(source, R.id.tv_detail_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_detail_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_author, "field 'tvAuthor'");
        target.tvAuthor = (TextView) finder.castView(view, R.id.tv_detail_author, "field 'tvAuthor'");
        view = (View) finder.findRequiredView(source, R.id.myViewGroup_detail, "field 'myViewGroup'");
        target.myViewGroup = (MyViewGroup) finder.castView(view, R.id.myViewGroup_detail, "field 'myViewGroup'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_renqi, "field 'tvRenqi'");
        target.tvRenqi = (TextView) finder.castView(view, R.id.tv_detail_renqi, "field 'tvRenqi'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_update, "field 'tvUpdate'");
        target.tvUpdate = (TextView) finder.castView(view, R.id.tv_detail_update, "field 'tvUpdate'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_tag, "field 'tvTag'");
        target.tvTag = (TextView) finder.castView(view, R.id.tv_detail_tag, "field 'tvTag'");
        // The three ImageView fields check the cast inline before assignment, with the same result
        // as the two-step form used for the other fields.
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.iv_detail_header_bg, "field 'ivBg'"), R.id.iv_detail_header_bg, "field 'ivBg'");
        target.ivBg = (ImageView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.iv_detail_share, "field 'ivShare'"), R.id.iv_detail_share, "field 'ivShare'");
        target.ivShare = (ImageView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.iv_detail_download, "field 'ivDownload'"), R.id.iv_detail_download, "field 'ivDownload'");
        target.ivDownload = (ImageView) view;
        view = (View) finder.findRequiredView(source, R.id.tv_detail_collection, "field 'tvCollection'");
        target.tvCollection = (TextView) finder.castView(view, R.id.tv_detail_collection, "field 'tvCollection'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_included, "field 'tvIncluded'");
        target.tvIncluded = (TextView) finder.castView(view, R.id.tv_detail_included, "field 'tvIncluded'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_gift, "field 'tvGift'");
        target.tvGift = (TextView) finder.castView(view, R.id.tv_detail_gift, "field 'tvGift'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_moped, "field 'tvMoped'");
        target.tvMoped = (TextView) finder.castView(view, R.id.tv_detail_moped, "field 'tvMoped'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_urge, "field 'tvUrge'");
        target.tvUrge = (TextView) finder.castView(view, R.id.tv_detail_urge, "field 'tvUrge'");
        view = (View) finder.findRequiredView(source, R.id.layout_detail_collection, "field 'mLayoutCollection'");
        target.mLayoutCollection = (View) view;
        view = (View) finder.findRequiredView(source, R.id.layout_detail_gift, "field 'mLayoutGift'");
        target.mLayoutGift = (View) view;
        view = (View) finder.findRequiredView(source, R.id.layout_detail_included, "field 'mLayoutIncluded'");
        target.mLayoutIncluded = (View) view;
        view = (View) finder.findRequiredView(source, R.id.layout_detail_moped, "field 'mLayoutMoped'");
        target.mLayoutMoped = (View) view;
        view = (View) finder.findRequiredView(source, R.id.layout_detail_urge, "field 'mLayoutUrge'");
        target.mLayoutUrge = (View) view;
        view = (View) finder.findRequiredView(source, R.id.layout_detail_titlebar, "field 'mLayoutTitleBar1'");
        target.mLayoutTitleBar1 = (View) view;
        view = (View) finder.findRequiredView(source, R.id.include_detail_tablayout_float, "field 'mLayoutFloatTabLayout'");
        target.mLayoutFloatTabLayout = (View) view;
        view = (View) finder.findRequiredView(source, R.id.layout_btns, "field 'mLayoutTop'");
        target.mLayoutTop = (View) view;
        // The floating tab strip is bound separately from the normal one at
        // tab_layout_detail_normal; the activity attaches both strips to the same ViewPager.
        view = (View) finder.findRequiredView(source, R.id.tab_layout_detail_float, "field 'mTabLayoutFloat'");
        target.mTabLayoutFloat = (TabLayout) finder.castView(view, R.id.tab_layout_detail_float, "field 'mTabLayoutFloat'");
        view = (View) finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitleBarTitle'");
        target.tvTitleBarTitle = (TextView) finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitleBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_back_black, "field 'ivDetailBack'");
        target.ivDetailBack = (ImageView) finder.castView(view, R.id.iv_back_black, "field 'ivDetailBack'");
        view = (View) finder.findRequiredView(source, R.id.btn_detail_start_read_picture, "field 'mBtnStartReadPicture'");
        target.mBtnStartReadPicture = (Button) finder.castView(view, R.id.btn_detail_start_read_picture, "field 'mBtnStartReadPicture'");
        view = (View) finder.findRequiredView(source, R.id.btn_detail_start_read_novel, "field 'mBtnStartReadNovel'");
        target.mBtnStartReadNovel = (Button) finder.castView(view, R.id.btn_detail_start_read_novel, "field 'mBtnStartReadNovel'");
        view = (View) finder.findRequiredView(source, R.id.iv_detail_novel, "field 'mIvDetailNovel'");
        target.mIvDetailNovel = (ImageView) finder.castView(view, R.id.iv_detail_novel, "field 'mIvDetailNovel'");
        view = (View) finder.findRequiredView(source, R.id.iv_detail_collection_icon, "field 'mIvCollection'");
        target.mIvCollection = (ImageView) finder.castView(view, R.id.iv_detail_collection_icon, "field 'mIvCollection'");
        view = (View) finder.findRequiredView(source, R.id.view_half_transparent, "field 'mViewHalf'");
        target.mViewHalf = (View) view;
    }

    /**
     * Nulls the same fields that bind assigns, one for one, so the activity keeps no widget
     * references afterwards. It does not touch the Finder or source, and calling it twice only
     * writes nulls again.
     */
    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mHeader = null;
        target.tabLayout = null;
        target.view_line = null;
        target.tvTitle = null;
        target.tvAuthor = null;
        target.myViewGroup = null;
        target.tvRenqi = null;
        target.tvUpdate = null;
        target.tvTag = null;
        target.ivBg = null;
        target.ivShare = null;
        target.ivDownload = null;
        target.tvCollection = null;
        target.tvIncluded = null;
        target.tvGift = null;
        target.tvMoped = null;
        target.tvUrge = null;
        target.mLayoutCollection = null;
        target.mLayoutGift = null;
        target.mLayoutIncluded = null;
        target.mLayoutMoped = null;
        target.mLayoutUrge = null;
        target.mLayoutTitleBar1 = null;
        target.mLayoutFloatTabLayout = null;
        target.mLayoutTop = null;
        target.mTabLayoutFloat = null;
        target.tvTitleBarTitle = null;
        target.ivDetailBack = null;
        target.mBtnStartReadPicture = null;
        target.mBtnStartReadNovel = null;
        target.mIvDetailNovel = null;
        target.mIvCollection = null;
        target.mViewHalf = null;
    }
}
