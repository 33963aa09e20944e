/*
 * Binds the picture reader screen's views onto the fields of a ReadPictureActivity, and clears
 * them again. bind looks up each view by resource id through the ButterKnife finder on the given
 * source and casts it to the field's declared type. unbind sets the same fields to null. The two
 * methods cover the same 29 fields, so a field added to one must be added to the other. The ids
 * must also match the @Bind annotations on the activity's fields.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tv.ciyuan.R;

/**
 * The binder is generic over T, so it serves ReadPictureActivity and any subclass. It writes the
 * fields directly, so they must not be private in the activity.
 */
public class ReadPictureActivity$$ViewBinder<T extends ReadPictureActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The activity arrives as target and the finder searches source. Each lookup carries a
     * description naming the field, so a missing or mistyped view is reported by field name.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single holder is reused for each looked-up view before it is cast and stored.
        View view;
        // Lookup and cast are two steps. findRequiredView returns a plain View, and castView
        // converts it to the field type, here an ImageView.
        view = finder.findRequiredView(source, R.id.iv_read_picture_color, "field 'ivColorLayoutStatus'");
        target.ivColorLayoutStatus = finder.castView(view, R.id.iv_read_picture_color, "field 'ivColorLayoutStatus'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_read_picture_chapter, "field 'tvChapterName'");
        target.tvChapterName = finder.castView(view, R.id.tv_read_picture_chapter, "field 'tvChapterName'");
        view = finder.findRequiredView(source, R.id.iv_read_picture_collection, "field 'ivCollection'");
        target.ivCollection = finder.castView(view, R.id.iv_read_picture_collection, "field 'ivCollection'");
        view = finder.findRequiredView(source, R.id.iv_read_picture_msg, "field 'ivMsg'");
        target.ivMsg = finder.castView(view, R.id.iv_read_picture_msg, "field 'ivMsg'");
        view = finder.findRequiredView(source, R.id.tv_read_picture_catalog, "field 'tvCatalog'");
        target.tvCatalog = finder.castView(view, R.id.tv_read_picture_catalog, "field 'tvCatalog'");
        // viewMsgCount is declared as a plain View, so the found view is stored without a cast.
        // The activity later uses it as the anchor for the comment-count badge.
        view = finder.findRequiredView(source, R.id.view_msg_count, "field 'viewMsgCount'");
        target.viewMsgCount = view;
        view = finder.findRequiredView(source, R.id.et_read_picture, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_read_picture, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.iv_read_picture_share, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.iv_read_picture_share, "field 'ivShare'");
        // layoutColor, mLayoutTop, mLayoutBottom and mLayoutFunc are also plain View fields and
        // skip castView.
        view = finder.findRequiredView(source, R.id.layout_danmu_color, "field 'layoutColor'");
        target.layoutColor = view;
        view = finder.findRequiredView(source, R.id.tv_VIP, "field 'tvVIP'");
        target.tvVIP = finder.castView(view, R.id.tv_VIP, "field 'tvVIP'");
        view = finder.findRequiredView(source, R.id.iv_color_white, "field 'ivWhite'");
        target.ivWhite = finder.castView(view, R.id.iv_color_white, "field 'ivWhite'");
        view = finder.findRequiredView(source, R.id.iv_color_orange, "field 'ivOrange'");
        target.ivOrange = finder.castView(view, R.id.iv_color_orange, "field 'ivOrange'");
        view = finder.findRequiredView(source, R.id.iv_color_yellow, "field 'ivYellow'");
        target.ivYellow = finder.castView(view, R.id.iv_color_yellow, "field 'ivYellow'");
        view = finder.findRequiredView(source, R.id.iv_color_green, "field 'ivGreen'");
        target.ivGreen = finder.castView(view, R.id.iv_color_green, "field 'ivGreen'");
        view = finder.findRequiredView(source, R.id.iv_color_blue, "field 'ivBlue'");
        target.ivBlue = finder.castView(view, R.id.iv_color_blue, "field 'ivBlue'");
        view = finder.findRequiredView(source, R.id.iv_color_pink, "field 'ivPink'");
        target.ivPink = finder.castView(view, R.id.iv_color_pink, "field 'ivPink'");
        // castView yields the IRecyclerView that the activity configures with its adapter and with
        // its refresh and load-more listeners.
        view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'iRecyclerView'");
        target.iRecyclerView = finder.castView(view, R.id.iRecyclerView, "field 'iRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_read_picture_top, "field 'mLayoutTop'");
        target.mLayoutTop = view;
        view = finder.findRequiredView(source, R.id.layout_read_picture_bottom, "field 'mLayoutBottom'");
        target.mLayoutBottom = view;
        // progressBar is the battery indicator that the activity's status receiver updates.
        view = finder.findRequiredView(source, R.id.progreebar_battery, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progreebar_battery, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.tv_read_time_change, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_read_time_change, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_read_net_status, "field 'tvNetStatus'");
        target.tvNetStatus = finder.castView(view, R.id.tv_read_net_status, "field 'tvNetStatus'");
        view = finder.findRequiredView(source, R.id.tv_read_gift, "field 'mTvGift'");
        target.mTvGift = finder.castView(view, R.id.tv_read_gift, "field 'mTvGift'");
        view = finder.findRequiredView(source, R.id.tv_read_moped, "field 'mTvMoped'");
        target.mTvMoped = finder.castView(view, R.id.tv_read_moped, "field 'mTvMoped'");
        view = finder.findRequiredView(source, R.id.tv_read_urge, "field 'mTvUrge'");
        target.mTvUrge = finder.castView(view, R.id.tv_read_urge, "field 'mTvUrge'");
        view = finder.findRequiredView(source, R.id.tv_read_show, "field 'mTvShow'");
        target.mTvShow = finder.castView(view, R.id.tv_read_show, "field 'mTvShow'");
        view = finder.findRequiredView(source, R.id.layout_read_func, "field 'mLayoutFunc'");
        target.mLayoutFunc = view;
        // mLayoutDanmu is cast to RelativeLayout because the activity adds its danmu view into it
        // with RelativeLayout.LayoutParams.
        view = finder.findRequiredView(source, R.id.layout_danmu, "field 'mLayoutDanmu'");
        target.mLayoutDanmu = finder.castView(view, R.id.layout_danmu, "field 'mLayoutDanmu'");
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity no longer holds its
     * views. The fields must not be used again until bind runs.
     */
    @Override
    public void unbind(T target) {
        target.ivColorLayoutStatus = null;
        target.ivBack = null;
        target.tvChapterName = null;
        target.ivCollection = null;
        target.ivMsg = null;
        target.tvCatalog = null;
        target.viewMsgCount = null;
        target.etContent = null;
        target.ivShare = null;
        target.layoutColor = null;
        target.tvVIP = null;
        target.ivWhite = null;
        target.ivOrange = null;
        target.ivYellow = null;
        target.ivGreen = null;
        target.ivBlue = null;
        target.ivPink = null;
        target.iRecyclerView = null;
        target.mLayoutTop = null;
        target.mLayoutBottom = null;
        target.progressBar = null;
        target.tvTime = null;
        target.tvNetStatus = null;
        target.mTvGift = null;
        target.mTvMoped = null;
        target.mTvUrge = null;
        target.mTvShow = null;
        target.mLayoutFunc = null;
        target.mLayoutDanmu = null;
    }
}
