/*
 * A generic RecyclerView adapter base where subclasses implement convert to fill a
 * CommonViewHolder for one item. Holders are inflated from the single layout id given to the
 * constructor. Binding casts the holder and passes data.get(position).
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter{

	public List<T> data;
	private int layoutId;
	public Context context;
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds only while createHolder returns a CommonViewHolder, including in any
		// subclass override.
		bindViewHolder((CommonViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return  createHolder(parent,viewType);
	}

	/**
	 * Only replaces the list; the caller must call notifyDataSetChanged for the view to update.
	 */
	public void setData(List<T> data){
		this.data=data;
	}
	
	public BaseRecyclerAdapter(Context ctx, int layout, List<T> data) {
		this.context = ctx;
		this.layoutId=layout;
		this.data=data;
		
	}
	
	public  CommonViewHolder createHolder(ViewGroup parent, int viewType){
		return CommonViewHolder.inflate2(context, parent, layoutId);
	}
	public  void bindViewHolder(CommonViewHolder holder, int position){		
		convert(holder, data.get(position), position);
	}
	
	@Override
	public int getItemCount() {
		
		// A null list counts as zero items.
		return data==null?0:data.size();
	}
	
	public abstract void convert(CommonViewHolder holder, T item, int position);
}
