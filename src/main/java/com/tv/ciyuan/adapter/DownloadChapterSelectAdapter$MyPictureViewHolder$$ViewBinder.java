/*
 * Wires the picture-chapter holder to its cell layout. bind finds the chapter number text and the
 * lock icon by resource ID and stores them in the holder. unbind clears both fields so the holder
 * stops referencing the views.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class DownloadChapterSelectAdapter$MyPictureViewHolder$$ViewBinder<T extends DownloadChapterSelectAdapter.MyPictureViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvChapterNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_download_item, "field 'tvChapterNum'"), R.id.tv_download_item, "field 'tvChapterNum'");
    target.ivLock = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_download_lock, "field 'ivLock'"), R.id.iv_download_lock, "field 'ivLock'");
  }

  @Override
  public void unbind(T target) {
    target.tvChapterNum = null;
    target.ivLock = null;
  }
}
