/*
 * Empty RecyclerView adapter that reports zero items, so the list stays blank and never asks it to
 * create or bind a holder; the ItemClickListener passed in is only kept in the public dataSource
 * field.
 */
package com.tv.ciyuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tv.ciyuan.listener.ItemClickListener;

/**
 * 占位用Adapter
 */
public class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemClickListener dataSource;

    public PlaceholderAdapter(ItemClickListener dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
