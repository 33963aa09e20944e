/*
 * Wraps a RecyclerView item view and caches child lookups by id, so repeated binds of the same row
 * skip findViewById after the first lookup. inflate2 inflates a layout without attaching it to the
 * parent and wraps the result.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *  Adapter ViewHolder基类
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Child views keyed by view id, filled lazily by findView.
     */
    private SparseArray<View> views;
    private View itemView;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public static CommonViewHolder inflate2(Context context, ViewGroup parent, int res) {
        View itemView = LayoutInflater.from(context).inflate(res, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    /**
     * The cast is unchecked, so the caller picks T. An id that is not found caches null, and the
     * next call searches again.
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

}
