/*
 * Shows picked images in a grid where the last list entry is drawn as an add button instead of an
 * image. getItemViewType separates that slot. getView shows the add icon until its position
 * reaches 9 and hides it from then on. Other slots load the local file by its path. Both types
 * share the item_image layout and the same holder class.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;

/**
 * 图片列表Adapter
 * 最后一项是添加图标，位置达到9时隐藏
 */

public class ImageGridAdapter extends BaseAdapter {
    private ArrayList<ImageItem> images;
    private Activity activity;
    /**
     * Type ids must stay within 0 to getViewTypeCount() - 1 for the list's view recycling.
     */
    private final int TYPE_ADD = 0;
    private final int TYPE_IMAGE = 1;

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is the add button whatever its entry holds. With an empty list no position
        // matches.
        if (position == images.size() - 1) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        final int viewType = getItemViewType(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
            holder = new ImageViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        if (viewType == TYPE_ADD) {
            // Example: eight images plus the add entry put it at position 8, where it is still
            // shown. Nine images put it at 9, where it is hidden.
            if (position >= 9) {
                ViewHelper.setVisibilityIfChanged(holder.imageView, View.GONE);
            } else {
                ViewHelper.setVisibilityIfChanged(holder.imageView, View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.icon_add_pic);
            }
        } else if (viewType == TYPE_IMAGE) {
            ViewHelper.setVisibilityIfChanged(holder.imageView, View.VISIBLE);
            ImageLoader.loadPlain(activity, "file:///" + images.get(position).imagePath, holder.imageView);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ImageViewHolder {
        ImageView imageView;
    }
}
