/*
 * Looks up the eleven views of one download row by id in the given source and assigns them to the
 * matching MyViewHolder fields, casting each to the field's declared type. unbind clears the same
 * eleven fields. The holder's constructor relies on this binding having filled ivSelected,
 * tvContinue and ivDownloadIcon before it attaches click listeners to them.
 */
package com.tv.ciyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class BookshelvesDownloadAdapter$MyViewHolder$$ViewBinder<T extends BookshelvesDownloadAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field and appears in the failure message when the id is
    // absent from the row layout.
    view = finder.findRequiredView(source, R.id.iv_download_all_select, "field 'ivSelected'");
    target.ivSelected = (ImageView) finder.castView(view, R.id.iv_download_all_select, "field 'ivSelected'");
    view = finder.findRequiredView(source, R.id.tv_download_itemname, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_download_itemname, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_download_read_progress, "field 'tvReadProgress'");
    target.tvReadProgress = (TextView) finder.castView(view, R.id.tv_download_read_progress, "field 'tvReadProgress'");
    view = finder.findRequiredView(source, R.id.tv_download_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_download_status, "field 'tvStatus'");
    // ivIcon is taken from the iv_history_item view; the adapter loads each book's photo into it.
    view = finder.findRequiredView(source, R.id.iv_history_item, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_history_item, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_download_continue_read, "field 'tvContinue'");
    target.tvContinue = (TextView) finder.castView(view, R.id.tv_download_continue_read, "field 'tvContinue'");
    view = finder.findRequiredView(source, R.id.view_download_item, "field 'viewLine'");
    // No cast is needed here because viewLine is declared as a plain View.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_download_item_1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv_download_item_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_download_item_size, "field 'tvDownloadSize'");
    target.tvDownloadSize = (TextView) finder.castView(view, R.id.tv_download_item_size, "field 'tvDownloadSize'");
    view = finder.findRequiredView(source, R.id.tv_download_count, "field 'tvDownloadCount'");
    target.tvDownloadCount = (TextView) finder.castView(view, R.id.tv_download_count, "field 'tvDownloadCount'");
    view = finder.findRequiredView(source, R.id.iv_download_icon, "field 'ivDownloadIcon'");
    target.ivDownloadIcon = (ImageView) finder.castView(view, R.id.iv_download_icon, "field 'ivDownloadIcon'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.ivSelected = null;
    target.tvTitle = null;
    target.tvReadProgress = null;
    target.tvStatus = null;
    target.ivIcon = null;
    target.tvContinue = null;
    target.viewLine = null;
    target.tv1 = null;
    target.tvDownloadSize = null;
    target.tvDownloadCount = null;
    target.ivDownloadIcon = null;
  }
}
