/*
 * Lists thumbnails of local images for picking, with a selected overlay and a darkened filter on
 * the picked ones. getView draws each row from the item's isSelected flag. toggleSelect redraws
 * only the tapped visible row through ViewHelper and reports the item to a hosting
 * TakePictureActivity. selectedCount moves only through the increment and decrement calls. No
 * adapter code changes it or the items' flags on its own.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.TakePictureActivity;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.listener.ItemVisibilityListener;

import java.util.ArrayList;

/**
 * 图片缩略图选择Adapter
 */
public class ThumbAdapter extends BaseAdapter {

    private ArrayList<ImageItem> images;
    /**
     * Starts from the count passed in, not from the items' flags, so the caller keeps the two
     * consistent.
     */
    private int selectedCount=0;
    private Activity activity;
    public ThumbAdapter(Activity activity, ArrayList<ImageItem> images, int selectedCount) {
        this.images = images;
        this.activity = activity;
        this.selectedCount=selectedCount;
    }
    public void decrementSelectedCount() {
        // There is no lower bound, so calling this at zero makes the count negative.
        this.selectedCount--;
    }
    public void incrementSelectedCount() {
        this.selectedCount++;
    }
    public int getSelectedCount(){
        return this.selectedCount;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbViewHolder holder = null;
        if (convertView == null) {
            holder = new ThumbViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumb_show_item, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.thumb_show_item_icon);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_icon_data_selected);
            convertView.setTag(holder);
        } else {
            holder = (ThumbViewHolder) convertView.getTag();
        }
        ImageItem image = this.images.get(position);
        // Both branches set the visibility and the filter, so a recycled holder never keeps the
        // previous row's selection look.
        if (image.isSelected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // A translucent black tint marks a picked thumbnail.
            holder.thumbView.setColorFilter(parent.getContext().getResources().getColor(R.color.c_black_translucent));
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
            holder.thumbView.clearColorFilter();
        }

        ImageLoader.loadPlain(activity, "file:///" + image.imagePath, holder.thumbView);

        return convertView;
    }

    /**
     * Expects the caller to have already flipped item.isSelected. It passes position and -1 to
     * ViewHelper, whose current-item callback redraws the row and forwards the item to
     * TakePictureActivity.
     */
    public void toggleSelect(ViewGroup parent, final int position, final ImageItem item){
        ViewHelper.notifyVisibleItemChanges(parent, position, -1, new ItemVisibilityListener() {
            @Override
            public void onCurrentItemView(View view, int pos) {
                // The tag check skips views that were not bound by getView.
                if(view.getTag() instanceof ThumbViewHolder){
                    ThumbViewHolder holder = (ThumbViewHolder)view.getTag();
                    if(item.isSelected){
                        // Both branches call updateSelection with the item; only the look differs.
                        if(activity != null && activity instanceof TakePictureActivity){
                            ((TakePictureActivity)activity).updateSelection(item);
                        }
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                        holder.thumbView.setColorFilter(parent.getContext().getResources().getColor(R.color.c_black_translucent));
                    }else{
                        if(activity != null && activity instanceof TakePictureActivity){
                            ((TakePictureActivity)activity).updateSelection(item);
                        }
                        holder.selectedIcon.setVisibility(View.GONE);
                        holder.thumbView.clearColorFilter();
                    }
                }
            }

            @Override
            public void onPreviousItemView(View view, int pos) {

            }
        });

    }

    public class ThumbViewHolder {
        public ImageView selectedIcon;
        public ImageView thumbView;
    }

}
