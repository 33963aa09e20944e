/*
 * Binds a history row holder: seven views are looked up by resource id in the source and cast into
 * the holder's fields, and unbind clears them again. A missing id stops binding with an error
 * naming the field, so the row layout must carry every id used here.
 */
package com.tv.ciyuan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;

public class HistoryAdapter$MyHistoryViewHolder$$ViewBinder<T extends HistoryAdapter.MyHistoryViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_history_itemname, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_history_itemname, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_history_itemauthor, "field 'tvAuthor'");
        target.tvAuthor = finder.castView(view, R.id.tv_history_itemauthor, "field 'tvAuthor'");
        view = finder.findRequiredView(source, R.id.tv_history_read_progress, "field 'tvReadProgress'");
        target.tvReadProgress = finder.castView(view, R.id.tv_history_read_progress, "field 'tvReadProgress'");
        view = finder.findRequiredView(source, R.id.tv_history_update_progress, "field 'tvUpdateProgress'");
        target.tvUpdateProgress = finder.castView(view, R.id.tv_history_update_progress, "field 'tvUpdateProgress'");
        // This select image is the one the adapter shows or hides for selection mode, and swaps
        // between the selected and unselected icons.
        view = finder.findRequiredView(source, R.id.iv_history_all_select, "field 'ivAllSelect'");
        target.ivAllSelect = finder.castView(view, R.id.iv_history_all_select, "field 'ivAllSelect'");
        view = finder.findRequiredView(source, R.id.iv_history_item, "field 'ivHistoryItem'");
        target.ivHistoryItem = finder.castView(view, R.id.iv_history_item, "field 'ivHistoryItem'");
        view = finder.findRequiredView(source, R.id.tv_history_continue_read, "field 'tvContinue'");
        target.tvContinue = finder.castView(view, R.id.tv_history_continue_read, "field 'tvContinue'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field releases the holder's references to the row's views. The set cleared
        // here must match the seven assigned in bind.
        target.tvName = null;
        target.tvAuthor = null;
        target.tvReadProgress = null;
        target.tvUpdateProgress = null;
        target.ivAllSelect = null;
        target.ivHistoryItem = null;
        target.tvContinue = null;
    }
}
