/*
 * Shows transaction records in a RecyclerView, formatted by a type fixed at construction: type 0
 * as spending entries and type 1 as recharges. Every row shows the record's time, while the title
 * and amount depend on the type.
 */
package com.tv.ciyuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.TransactionRecordItem;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TransactionRecordItem> records;
    private int type;

    public RecordAdapter(List<TransactionRecordItem> items, int type) {
        records = items;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so no context needs to be passed to the constructor.
        return new MyRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyRecordViewHolder myHolder = (MyRecordViewHolder) holder;
        myHolder.tvTime.setText(records.get(position).getTime());
        if (type == 0) {
            // Spending rows read as pathroad x num, e.g. a pathroad of A with num 3 gives Ax3, and
            // the amount gets a leading minus sign and the 次元币 suffix.
            myHolder.tvTitle.setText(String.format("%1$sx%2$s", records.get(position).getPathroad(), records.get(position).getNum()));
            myHolder.tvDetail.setText("-" + records.get(position).getMoney() + "次元币");
        } else if (type == 1) {
            // Recharge rows use the fixed title 充值 and show the money value unchanged.
            myHolder.tvTitle.setText("充值");
            myHolder.tvDetail.setText(records.get(position).getMoney());
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    class MyRecordViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_record_item_title)
        TextView tvTitle;
        @Bind(R.id.tv_record_item_time)
        TextView tvTime;
        @Bind(R.id.tv_record_item_detail)
        TextView tvDetail;

        public MyRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
