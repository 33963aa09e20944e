/*
 * Shows VIP price options as a single-choice list. Each row shows a title, a price, an optional
 * remark and a check icon that follows the item's selected flag. Tapping the check icon selects
 * every item whose code matches the tapped one and clears all others. It then redraws the list and
 * reports the choice to the listener. A row's item lives in the check icon's tag and is rewritten
 * on each bind.
 */
package com.tv.ciyuan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.bean.VipPriceData;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

/**
 * VIP价格列表适配器
 *
 */
public class VipPriceAdapter extends BaseAdapter {
    private List<VipPriceData.VipPriceItem> items;
    private ChapterSelectListener<VipPriceData.VipPriceItem> listener;

    /**
     * The list is kept by reference, and the click handler writes selection flags into these same
     * objects.
     */
    public VipPriceAdapter(List<VipPriceData.VipPriceItem> items, ChapterSelectListener<VipPriceData.VipPriceItem> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipPriceViewHolder holder = null;
        if (convertView == null) {
            holder = new VipPriceViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_price, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_vip_price_item_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_vip_price_item_price);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tv_vip_price_item_remark);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_vip_price_item_check);
            // The listener is attached once per inflated view. It reads the item from the tag
            // rather than a captured position.
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipPriceData.VipPriceItem selectItem = (VipPriceData.VipPriceItem) v.getTag();
                    for(VipPriceData.VipPriceItem item : items){
                        // Matching is by item code, so items that share a code would all end up
                        // selected.
                        if(selectItem.getItemCode().equals(item.getItemCode())){
                            item.setSelected(true);
                        }else{
                            item.setSelected(false);
                        }
                    }
                    // The redraw is requested before the callback, and the flags are already
                    // updated when the listener runs.
                    notifyDataSetChanged();
                    if(listener != null){
                        listener.onSelectChanged(selectItem);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (VipPriceViewHolder) convertView.getTag();
        }
        // The tag is refreshed on every bind; without it a recycled row would select its old item.
        holder.checkView.setTag(items.get(position));
        holder.titleView.setText(items.get(position).getItemVlaue());
        holder.priceView.setText(String.valueOf(items.get(position).getPrice()));
        // The remark is hidden when null or empty, and shown with its text otherwise.
        if(TextUtils.isEmpty(items.get(position).getRemark())){
            ViewHelper.hideViews(holder.remarkView);
        }else{
            ViewHelper.showViews(holder.remarkView);
            holder.remarkView.setText(items.get(position).getRemark());
        }
        // The check icon follows the isSelected flag written by the click handler.
        if(items.get(position).isSelected()){
            holder.checkView.setImageResource(R.mipmap.icon_myvip_check);
        }else{
            holder.checkView.setImageResource(R.mipmap.icon_myvip_uncheck);
        }
        return convertView;
    }

    private class VipPriceViewHolder {
        TextView titleView;
        TextView priceView;
        TextView remarkView;
        ImageView checkView;
    }
}
