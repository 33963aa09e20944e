/*
 * Fills a popup menu list with one row per text. Each row takes its icon from the icons list at
 * the same position. Rows reuse their inflated view through a holder stored in the tag. texts
 * drives the count, so icons needs at least as many entries, or binding a row past its end throws.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.ciyuan.R;

import java.util.List;

/**
 * 弹出菜单列表的适配器
 */
public class PopupItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> texts;
    private List<Integer> icons;

    public PopupItemAdapter(Context context, List<String> texts, List<Integer> icons) {
        this.inflater = LayoutInflater.from(context);
        this.texts = texts;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // texts must not be null, as there is no guard here.
        return texts.size();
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
        PopupViewHolder holder = null;
        if (convertView == null) {
            holder = new PopupViewHolder();
            convertView = inflater.inflate(R.layout.item_popup, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_popup);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_popup);
            convertView.setTag(holder);
        } else {
            holder = (PopupViewHolder) convertView.getTag();
        }
        // Icons are drawable resource ids, unboxed from Integer.
        holder.iconView.setImageResource(icons.get(position));
        holder.titleView.setText(texts.get(position));
        return convertView;
    }

    private class PopupViewHolder {
        TextView titleView;
        ImageView iconView;
    }

}
