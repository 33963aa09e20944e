/*
 * Wires the novel-row holder of the download chapter picker to its layout. bind looks up each of
 * the five views by resource ID in the source and stores it in the matching holder field. unbind
 * nulls the same fields. ButterKnife's findRequiredView throws when an ID is missing, so every
 * view named here must exist in the row layout.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class DownloadChapterSelectAdapter$MyNovelViewHolder$$ViewBinder<T extends DownloadChapterSelectAdapter.MyNovelViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_download_novel_item_chapter_num, "field 'tvNum'"), R.id.tv_download_novel_item_chapter_num, "field 'tvNum'");
    target.ivCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_download_novel_item_check, "field 'ivCheck'"), R.id.iv_download_novel_item_check, "field 'ivCheck'");
    // The divider is kept as a plain View, so it needs no castView step.
    target.line = (View) finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.mLayoutItem = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_download_item_novel, "field 'mLayoutItem'"), R.id.layout_download_item_novel, "field 'mLayoutItem'");
    target.ivLock = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_lock_novel, "field 'ivLock'"), R.id.iv_lock_novel, "field 'ivLock'");
  }

  @Override
  public void unbind(T target) {
    target.tvNum = null;
    target.ivCheck = null;
    target.line = null;
    target.mLayoutItem = null;
    target.ivLock = null;
  }
}
