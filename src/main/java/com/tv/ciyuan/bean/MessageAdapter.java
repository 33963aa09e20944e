/*
 * Shows a list of system messages in a RecyclerView, one row per MessageBean.PageBean.ContentBean,
 * with its title, time and message text. Each row is inflated from item_system_message. The
 * holder's constructor has ButterKnife bind the row's text views, and onBindViewHolder then fills
 * them from the list entry at the row's position.
 */
package com.tv.ciyuan.bean;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MessageBean.PageBean.ContentBean> mList;

    public MessageAdapter(List<MessageBean.PageBean.ContentBean> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only MyMessageViewHolder, whatever the
        // viewType.
        MyMessageViewHolder viewHolder = (MyMessageViewHolder) holder;
        viewHolder.tvTitle.setText(mList.get(position).getTitle());
        viewHolder.tvTime.setText(mList.get(position).getTime());
        viewHolder.tvMessage.setText(mList.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which reads mList without a guard, is
        // never reached for it.
        return mList == null ? 0 : mList.size();
    }

    class MyMessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_system_title)
        TextView tvTitle;
        @Bind(R.id.tv_system_message)
        TextView tvMessage;
        @Bind(R.id.tv_system_time)
        TextView tvTime;

        public MyMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
