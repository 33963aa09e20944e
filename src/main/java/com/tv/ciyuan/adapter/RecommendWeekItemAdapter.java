/*
 * Shows up to six recommendation rows in one of two layouts, chosen by an integer type given to
 * the constructor or updateData: 2 uses the week row with the week photo, while 4 and 7 use the
 * hot row with the photo path. getItemViewType returns the current type for every position, and
 * onCreateViewHolder and onBindViewHolder both branch on the same field. Each bound row tags its
 * item view with its position, which the holder's click listener reads back before passing the
 * list and position to clickListener.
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
import com.tv.ciyuan.listener.ItemClickListener;
import com.tv.ciyuan.bean.HomeItemData;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

public class RecommendWeekItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must not be null: getItemCount calls size() on it without a check.
     */
    private List<HomeItemData> items;
    private LayoutInflater inflater;
    /**
     * Layout selector shared by all rows; any value other than 2, 4 or 7 gets the week layout but
     * is left unbound.
     */
    private int viewType;
    private ItemClickListener clickListener;
    private Fragment fragment;

    public RecommendWeekItemAdapter(Fragment fragment, List<HomeItemData> items, int viewType
            , ItemClickListener clickListener) {
        this.items = items;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.viewType = viewType;
        this.clickListener = clickListener;
    }

    /**
     * Only replaces the fields; the RecyclerView shows the new data and type once a notify call is
     * made on this adapter.
     */
    public void updateData(List<HomeItemData> items, int viewType) {
        this.items = items;
        this.viewType = viewType;
    }

    /**
     * Returning the current type for every position keys the recycled-view pool by it, so after
     * updateData changes the type, holders of the old class are not handed to onBindViewHolder
     * under the new one.
     */
    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    /**
     * The argument equals the field, since getItemViewType returns the field; inflating with a
     * null root drops the layout_ attributes on the item root.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.viewType == 2) {
            return new MyWeekItemHolder(inflater.inflate(R.layout.item_recommend_week, null));
        } else if(this.viewType == 4) {
            return new MyHotItemHolder(inflater.inflate(R.layout.item_recommend_hot, null));
        }else if (this.viewType == 7) {
            return new MyHotItemHolder(inflater.inflate(R.layout.item_recommend_hot, null));
        }
        return new MyWeekItemHolder(inflater.inflate(R.layout.item_recommend_week, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch mirrors a layout choice above; types 4 and 7 bind identically, and for any
        // other type the holder keeps its inflated content.
        if (this.viewType == 2) {
            HomeItemData item = items.get(position);
            MyWeekItemHolder mHolder = (MyWeekItemHolder) holder;
            mHolder.tvTitle.setText(item.getTitle());
            mHolder.tvSubtitle.setText(item.getAuthor());
            mHolder.rootView.setTag(R.id.itemView_tag, position);
            // Only the string "1" shows the VIP badge; hiding it otherwise resets the state a
            // recycled holder kept from its last row.
            if ("1".equals(item.getVipe())){
                ViewHelper.showViews(mHolder.ivVip);
            }else{
                ViewHelper.hideViews(mHolder.ivVip);
            }
            // The week row uses the week photo and the hot rows use the photo path, each with 5dp
            // rounded corners.
            ImageLoader.loadRounded(fragment, item.getWeekphoto(), mHolder.ivImage, AppUtils.dipToPx(5));
        } else if (this.viewType == 4) {
            HomeItemData item = items.get(position);
            MyHotItemHolder mHolder = (MyHotItemHolder) holder;
            mHolder.tvTitle.setText(item.getTitle());
            mHolder.tvSubtitle.setText(item.getAuthor());
            mHolder.rootView.setTag(R.id.itemView_tag, position);
            if ("1".equals(item.getVipe())){
                ViewHelper.showViews(mHolder.ivVip);
            }else{
                ViewHelper.hideViews(mHolder.ivVip);
            }
            ImageLoader.loadRounded(fragment, item.getPhotopath(), mHolder.ivImage, AppUtils.dipToPx(5));
        } else if (this.viewType == 7) {
            HomeItemData item = items.get(position);
            MyHotItemHolder mHolder = (MyHotItemHolder) holder;
            mHolder.tvTitle.setText(item.getTitle());
            mHolder.tvSubtitle.setText(item.getAuthor());
            mHolder.rootView.setTag(R.id.itemView_tag, position);
            if ("1".equals(item.getVipe())){
                ViewHelper.showViews(mHolder.ivVip);
            }else{
                ViewHelper.hideViews(mHolder.ivVip);
            }
            ImageLoader.loadRounded(fragment, item.getPhotopath(), mHolder.ivImage, AppUtils.dipToPx(5));
        }
    }

    /**
     * Caps the list at six rows: 4 items give 4, 10 give 6.
     */
    @Override
    public int getItemCount() {
        return items.size() <= 6 ? items.size() : 6;
    }

    class MyWeekItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_recommend_item_week)
        ImageView ivImage;

        @Bind(R.id.tv_recommend_item_title)
        TextView tvTitle;

        @Bind(R.id.tv_recommend_item_subtitle)
        TextView tvSubtitle;

        @Bind(R.id.iv_recommend_item_week_vip)
        ImageView ivVip;

        View rootView;


        public MyWeekItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // Set once per holder and reads the position tag at click time, so a recycled holder
            // reports the row it currently shows; clicks are dropped when no listener was given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The tag is stored as an Integer and unboxed by this cast.
                        int position = (int) v.getTag(R.id.itemView_tag);
                        clickListener.onItemClick(items, position);
                    }
                }
            });
        }
    }


    class MyHotItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_recommend_item_hot)
        ImageView ivImage;

        @Bind(R.id.tv_recommend_item_hot_title)
        TextView tvTitle;

        @Bind(R.id.tv_recommend_item_hot_subtitle)
        TextView tvSubtitle;

        @Bind(R.id.iv_recommend_item_hot_vip)
        ImageView ivVip;

        View rootView;


        public MyHotItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // Same click handling as the week holder, reading the position tag at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        int position = (int) v.getTag(R.id.itemView_tag);
                        clickListener.onItemClick(items, position);
                    }
                }
            });
        }
    }

}
