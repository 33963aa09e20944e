/*
 * Lists collected items with cover, title and update progress, and supports an edit mode driven by
 * each BaseCHItem's visible flag. Outside edit mode a tap on the cover opens the item's detail
 * screen. In edit mode a check mark is shown, and a tap toggles the item's selected flag, redraws
 * the list and reports the item to the ChapterSelectListener. The hosting fragment must implement
 * that listener, because the constructor casts it.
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
import com.tv.ciyuan.bean.BaseCHItem;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BaseCHItem> items;
    private Fragment fragment;
    private ChapterSelectListener listener;
    private LayoutInflater inflater;

    public CollectionAdapter(Fragment f, List<BaseCHItem> items) {
        this.items = items;
        this.fragment = f;
        // Throws ClassCastException at construction if the fragment does not implement
        // ChapterSelectListener.
        listener = (ChapterSelectListener) f;
        this.inflater = LayoutInflater.from(f.getActivity());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item XML's root layout parameters are not applied.
        return new MyCollectionViewHolder(inflater.inflate(R.layout.item_collection, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCollectionViewHolder myCollectionViewHolder = (MyCollectionViewHolder) holder;
        myCollectionViewHolder.tvTitle.setText(items.get(position).getTitle());
        myCollectionViewHolder.tvSubTitle.setText("更至" + items.get(position).getNowpassage());
        // The position goes on the cover rather than the row, because the cover is the only click
        // target.
        myCollectionViewHolder.ivIcon.setTag(R.id.itemView_tag,position);

        ImageLoader.loadRounded(fragment, items.get(position).getPhotopath(), myCollectionViewHolder.ivIcon, AppUtils.dipToPx(5.0F));

        // The visible flag marks edit mode for this item and decides whether the check mark shows.
        if (items.get(position).isVisible()) {

            myCollectionViewHolder.ivCheck.setVisibility(View.VISIBLE);
            if (items.get(position).isSelected()) {
                // A selected item gets a half-transparent tint over its cover plus the checked
                // icon.
                myCollectionViewHolder.ivIcon.setColorFilter(fragment.getResources().getColor(R.color.c_half_transparent));
                myCollectionViewHolder.ivCheck.setImageResource(R.mipmap.icon_collection_check);
            } else {
                myCollectionViewHolder.ivCheck.setImageResource(R.mipmap.icon_collection_uncheck);
                // The tint is cleared explicitly so a recycled view does not keep it from a
                // previously selected item.
                myCollectionViewHolder.ivIcon.setColorFilter(null);
            }
        } else {
            // Outside edit mode the check icon takes no layout space and any leftover tint is
            // removed.
            myCollectionViewHolder.ivCheck.setVisibility(View.GONE);
            myCollectionViewHolder.ivIcon.setColorFilter(null);
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyCollectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_collection_title)
        TextView tvTitle;
        @Bind(R.id.tv_collection_subtitle)
        TextView tvSubTitle;
        @Bind(R.id.iv_collection_icon)
        ImageView ivIcon;
        @Bind(R.id.iv_collection_check)
        ImageView ivCheck;


        public MyCollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored on the cover during binding.
                    int position = (int) v.getTag(R.id.itemView_tag);
                    BaseCHItem item = items.get(position);
                    if (!item.isVisible()) {
                        // Opens the detail screen with the item's own class value, where
                        // ClassifyAdapter reads that value from preferences instead.
                        ActivityNavigator.openCartoonDetail(fragment.getActivity(),
                                item.getVal(), item.getClassX());
                    } else {
                        // Toggles selection in place in the shared list; the redraw then applies
                        // the matching icon and tint.
                        item.setSelected(!item.isSelected());
                        notifyDataSetChanged();
                        if (null != listener) {
                            listener.onSelectChanged(item);
                        }
                    }
                }
            });
        }
    }


}
