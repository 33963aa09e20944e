/*
 * Declares a RecyclerView adapter over ClassifyData items whose rows inflate item_classify into a
 * holder with name, author, update-progress and icon views.
 */
package com.tv.ciyuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ClassifyData;

import java.util.List;

public class StrongeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row count follows this list, and a null list gives zero rows.
     */
    private List<ClassifyData> items;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the root's layout_ attributes in item_classify are not
        // applied.
        return new MyStrongeRecommendViewHolder(inflater.inflate(R.layout.item_classify, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyStrongeRecommendViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_author)
        TextView tvAuthor;
        @Bind(R.id.tv_update_progress)
        TextView tvUpdateProgress;
        @Bind(R.id.iv_classify_icon)
        ImageView ivIcon;

        public MyStrongeRecommendViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @Bind fields from itemView through the matching view
            // binder.
            ButterKnife.bind(this, itemView);
        }
    }

}
