/*
 * Shows at most three guess-you-like entries in a RecyclerView, each as a title and a rounded
 * image. setItems stores the list without notifying, so callers refresh the adapter themselves.
 * Binding writes each row's position into a view tag. The click listener, created once per holder,
 * reads that tag back to open the detail screen for the item at that position.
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
import com.tv.ciyuan.bean.GuessLoveData;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;

import java.util.List;

/**
 * 猜你喜欢adapter，最多显示3项
 */
public class LikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setItems runs; getItemCount then reports zero.
     */
    private List<GuessLoveData.GuessLoveItem> items;
    private Activity activity;

    public LikeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<GuessLoveData.GuessLoveItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyLikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyLikeViewHolder holder = (MyLikeViewHolder) viewHolder;
        GuessLoveData.GuessLoveItem item = items.get(position);
        holder.tvLike.setText(item.getTitle());
        // The tag keeps the current position because a recycled holder shows different items over
        // time.
        holder.rootView.setTag(R.id.itemView_tag,position);
        ImageLoader.loadRoundedSkipCache(activity,item.getPhotopath(),
                holder.ivLike,AppUtils.dipToPx(5.0F));
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: five items give 3, two give 2, and null gives 0.
        return items==null?0:(items.size()>3?3:items.size());
    }

    class MyLikeViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_like_left) TextView tvLike;
        @Bind(R.id.iv_like_left) ImageView ivLike;
        View rootView;

        public MyLikeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            rootView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the position set in onBindViewHolder and passes that item's val and
                    // classX to the detail screen.
                    int position  = (Integer) v.getTag(R.id.itemView_tag);
                    ActivityNavigator.openCartoonDetail(activity,
                            items.get(position).getVal(),
                            items.get(position).getClassX());
                }
            });
        }

    }
}
