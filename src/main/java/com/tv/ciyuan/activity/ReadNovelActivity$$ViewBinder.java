/*
 * Connects every view field of ReadNovelActivity to its view in the layout when bind runs, and
 * clears those same fields when unbind runs. It implements ButterKnife's ViewBinder for the
 * activity. bind looks each id up through the Finder, asking for a required view. Where a field is
 * declared as a narrower type than View, bind also casts the view to that type. The quoted field
 * names serve only as labels in the Finder's messages. unbind sets every field that bind assigned
 * back to null, so the activity stops holding the views.
 */
package com.tv.ciyuan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

/**
 * The type bound lets bind and unbind write the activity's package-private view fields directly,
 * since both classes share the package.
 */
public class ReadNovelActivity$$ViewBinder<T extends com.tv.ciyuan.activity.ReadNovelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each step overwrites it, so it only carries a view
    // from the find call to the assignment right after it.
    View view;
    // The same id and label are passed to both findRequiredView and castView, so a missing view or
    // a wrong type is reported against the same field name.
    view = finder.findRequiredView(source, R.id.frameLayout_readWidget, "field 'bookWidget'");
    target.bookWidget = finder.castView(view, R.id.frameLayout_readWidget, "field 'bookWidget'");
    view = finder.findRequiredView(source, R.id.layout_read_title_bar, "field 'layoutReadTitleBar'");
    // Fields declared as plain View take the found view as it is and skip the castView step. The
    // same holds for the title bar, bottom bar, root, settings panel, function panel and badge
    // anchor.
    target.layoutReadTitleBar = view;
    view = finder.findRequiredView(source, R.id.layout_read_bottom, "field 'layoutReadBottom'");
    target.layoutReadBottom = view;
    view = finder.findRequiredView(source, R.id.tv_read_catalog, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_read_catalog, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_read_page, "field 'tvPage'");
    target.tvPage = finder.castView(view, R.id.tv_read_page, "field 'tvPage'");
    view = finder.findRequiredView(source, R.id.tv_read_chapter, "field 'tvChapter'");
    target.tvChapter = finder.castView(view, R.id.tv_read_chapter, "field 'tvChapter'");
    view = finder.findRequiredView(source, R.id.tv_read_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_read_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.tv_read_theme, "field 'mTvMode'");
    target.mTvMode = finder.castView(view, R.id.tv_read_theme, "field 'mTvMode'");
    view = finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
    target.mRlBookReadRoot = view;
    view = finder.findRequiredView(source, R.id.seekbarLightness, "field 'mSeekBarLight'");
    target.mSeekBarLight = finder.castView(view, R.id.seekbarLightness, "field 'mSeekBarLight'");
    view = finder.findRequiredView(source, R.id.include_read_setting, "field 'mLayoutSetting'");
    target.mLayoutSetting = view;
    view = finder.findRequiredView(source, R.id.layout_read_func, "field 'mLayoutFunc'");
    target.mLayoutFunc = view;
    view = finder.findRequiredView(source, R.id.iv_read_setting_font_add, "field 'mIvFontSizeAdd'");
    target.mIvFontSizeAdd = finder.castView(view, R.id.iv_read_setting_font_add, "field 'mIvFontSizeAdd'");
    view = finder.findRequiredView(source, R.id.iv_read_setting_font_normal, "field 'mIvFontSizeNormal'");
    target.mIvFontSizeNormal = finder.castView(view, R.id.iv_read_setting_font_normal, "field 'mIvFontSizeNormal'");
    view = finder.findRequiredView(source, R.id.iv_read_setting_font_del, "field 'mIvFontSizeDel'");
    target.mIvFontSizeDel = finder.castView(view, R.id.iv_read_setting_font_del, "field 'mIvFontSizeDel'");
    view = finder.findRequiredView(source, R.id.iv_read_novel_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_read_novel_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.iv_read_novel_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_read_novel_msg, "field 'ivMsg'");
    view = finder.findRequiredView(source, R.id.view_msg_count, "field 'viewMsgCount'");
    target.viewMsgCount = view;
    view = finder.findRequiredView(source, R.id.tv_read_gift, "field 'mTvGift'");
    target.mTvGift = finder.castView(view, R.id.tv_read_gift, "field 'mTvGift'");
    view = finder.findRequiredView(source, R.id.tv_read_moped, "field 'mTvMoped'");
    target.mTvMoped = finder.castView(view, R.id.tv_read_moped, "field 'mTvMoped'");
    view = finder.findRequiredView(source, R.id.tv_read_urge, "field 'mTvUrge'");
    target.mTvUrge = finder.castView(view, R.id.tv_read_urge, "field 'mTvUrge'");
    view = finder.findRequiredView(source, R.id.ivBack_read, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack_read, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.iv_read_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_read_share, "field 'mIvShare'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is nulled here. A field added to bind needs a matching line in
    // this method, or the activity keeps a reference to a view that may be gone.
    target.bookWidget = null;
    target.layoutReadTitleBar = null;
    target.layoutReadBottom = null;
    target.tvTitle = null;
    target.tvPage = null;
    target.tvChapter = null;
    target.tvSetting = null;
    target.mTvMode = null;
    target.mRlBookReadRoot = null;
    target.mSeekBarLight = null;
    target.mLayoutSetting = null;
    target.mLayoutFunc = null;
    target.mIvFontSizeAdd = null;
    target.mIvFontSizeNormal = null;
    target.mIvFontSizeDel = null;
    target.ivCollection = null;
    target.ivMsg = null;
    target.viewMsgCount = null;
    target.mTvGift = null;
    target.mTvMoped = null;
    target.mTvUrge = null;
    target.mIvBack = null;
    target.mIvShare = null;
  }
}
