/*
 * Feeds a RecyclerView with one row per RecommendData entry, showing that entry's title, author
 * and photo. onCreateViewHolder inflates a row and wraps it in MyWeekItemHolder, whose constructor
 * binds its views; onBindViewHolder then fills those views for the requested position. The list is
 * held by reference, so the caller changes it in place and then notifies the adapter.
 */
package com.tv.ciyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.RecommendData;
import com.tv.ciyuan.utils.ImageLoader;

import java.util.List;

public class RecommendHotItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Fragment fragment;
    private List<RecommendData> recommendList;

    public RecommendHotItemAdapter(Fragment fragment, List<RecommendData> recommendList) {
        this.fragment = fragment;
        this.recommendList = recommendList;
        // The fragment must already be attached here, because the inflater is taken from its
        // activity.
        this.inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWeekItemHolder(inflater.inflate(R.layout.item_recommend_hot, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyWeekItemHolder.
        MyWeekItemHolder viewHolder = (MyWeekItemHolder) holder;
        RecommendData data = recommendList.get(position);
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvSubtitle.setText(data.getAuthor());
        ImageLoader.loadPlain(fragment, data.getPhotopath(), viewHolder.ivImage);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must be non-null.
        return recommendList.size();
    }

    class MyWeekItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_recommend_item_hot)
        ImageView ivImage;
        @Bind(R.id.tv_recommend_item_hot_title)
        TextView tvTitle;
        @Bind(R.id.tv_recommend_item_hot_subtitle)
        TextView tvSubtitle;

        public MyWeekItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
