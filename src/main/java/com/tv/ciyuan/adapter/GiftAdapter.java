/*
 * Feeds gift records to a list view as an endless loop. getCount reports Integer.MAX_VALUE
 * whenever gifts exist, and getView maps each position back into the list with a modulo. Rows are
 * recycled through a holder stored in the view tag. Each bind sets the sender, the gift-count
 * text, the time and a center-cropped avatar loaded without cache. setGifts only swaps the list
 * reference and does not notify observers.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.GiftItem;
import com.tv.ciyuan.utils.ImageLoader;

import java.util.List;

/**
 * 打赏列表Adapter
 */

public class GiftAdapter extends BaseAdapter {
    private Activity activity;
    private List<GiftItem> gifts;

    public GiftAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGifts(List<GiftItem> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // 无限循环
        return gifts == null || gifts.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder = null;
        if (convertView == null) {
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_gift_count);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_gift_time);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_gift);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        // Example: with 3 gifts, position 7 gives 7 % 3 = 1, the second gift.
        GiftItem item = gifts.get(position % gifts.size());
        holder.nameView.setText(item.getSender());
        // The count text is the gift, "x", then getMounted, e.g. gift "Rose" and 5 give "Rosex5".
        holder.countView.setText(item.getGift() + "x" + item.getMounted());
        holder.timeView.setText(item.getTime());
        ImageLoader.loadCenterCropSkipCache(activity, item.getPersonphoto(), holder.photoView);
        return convertView;
    }

    private class GiftViewHolder {
        TextView nameView;
        TextView countView;
        TextView timeView;
        ImageView photoView;
    }
}
