/*
 * A RecyclerView adapter for a fan ranking list. Each row shows a rank, the nickname, the fan
 * value, a range text and the avatar loaded through ImageLoader. The first three positions show
 * crown images in place of a number. The list is supplied later through setItems, and displayMode
 * decides whether getItemCount caps the rows at five or shows them all. Until items are set, the
 * adapter reports no rows.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.FansItem;
import com.tv.ciyuan.utils.ImageLoader;

import java.util.List;

public class FansRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one row's views; ButterKnife fills the annotated fields when the holder is built.
     */
    class MyFansRankHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_fans_rank)
        ImageView ivRankIcon;
        @Bind(R.id.tv_fans_rank)
        TextView tvRank;

        @Bind(R.id.tv_fans_title)
        TextView tvTitle;
        @Bind(R.id.tv_fans_subtitle)
        TextView tvSubTitle;
        @Bind(R.id.iv_fans)
        ImageView ivIcon;
        @Bind(R.id.tv_fans_right)
        TextView tvRange;

        public MyFansRankHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stays null until setItems is called; getItemCount returns 0 while it is null.
     */
    private List<FansItem> items = null;
    private Activity activity;
    private int displayMode; // 0:精选模式,显示指定数量 1:全量模式,显示回来的所有数据
    private LayoutInflater inflater;

    public FansRankAdapter(Activity activity, int displayMode) {
        this.activity = activity;
        this.displayMode = displayMode;
        inflater = LayoutInflater.from(activity);
    }


    /**
     * Only swaps the reference and sends no change notification, so the caller must refresh the
     * list itself.
     */
    public void setItems(List<FansItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Each row is inflated from item_fans with no parent.
        return new MyFansRankHolder(inflater.inflate(R.layout.item_fans, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyFansRankHolder holder = (MyFansRankHolder) viewHolder;

        // Positions 0 to 2 show crown images, and the number is made INVISIBLE so that it keeps
        // its space; later positions show i+1, so position 3 shows "4".
        if (i == 0) {
            holder.tvRank.setVisibility(View.INVISIBLE);
            holder.ivRankIcon.setVisibility(View.VISIBLE);
            holder.ivRankIcon.setImageResource(R.mipmap.icon_crown_1);
        } else if (i == 1) {
            holder.tvRank.setVisibility(View.INVISIBLE);
            holder.ivRankIcon.setVisibility(View.VISIBLE);
            holder.ivRankIcon.setImageResource(R.mipmap.icon_crown_2);
        } else if (i == 2) {
            holder.tvRank.setVisibility(View.INVISIBLE);
            holder.ivRankIcon.setVisibility(View.VISIBLE);
            holder.ivRankIcon.setImageResource(R.mipmap.icon_crown_3);
        } else {
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.ivRankIcon.setVisibility(View.INVISIBLE);
            holder.tvRank.setText("" + (i + 1));
        }

        // The item is read after the rank branch and indexes straight into items at the adapter
        // position.
        FansItem item = items.get(i);

        holder.tvRange.setText(item.getRanged());
        holder.tvTitle.setText(item.getNickname());
        holder.tvSubTitle.setText("粉丝值：" + item.getValued());
        ImageLoader.loadCenterCropSkipCache(activity, item.getPhotopath(), holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        // In mode 0 the count is capped at five, so 12 items give 5 rows and 3 items give 3; any
        // other mode shows every item.
        int count = 0;
        if (items == null) {
            count = 0;
        } else if (displayMode == 0) {
            count = items.size() > 5 ? 5 : items.size();
        } else {
            count = items.size();
        }
        return count;
    }
}
