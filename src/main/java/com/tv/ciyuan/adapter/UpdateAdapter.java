/*
 * Lists recently updated picture works in a RecyclerView, one item_update row per entry with name,
 * popularity, first tag, latest section and cover. Row holders bind their views through
 * ButterKnife and attach click handlers once, while each bind writes the row position into view
 * tags so those handlers read the current row. Tapping the cover opens the reader for that
 * section, and tapping the catalog text opens the work's detail screen for a result.
 */
package com.tv.ciyuan.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.bean.UpdateData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<UpdateData.UpdateItem> items;
    /**
     * Nine backgrounds built from three shapes repeated in a fixed order; an index into this list
     * picks the badge background.
     */
    private List<Integer> typeIcons = new ArrayList<>();
    private Fragment fragment;

    public UpdateAdapter(Fragment fragment,List<UpdateData.UpdateItem> data) {
        inflater = LayoutInflater.from(fragment.getActivity());
        this.fragment = fragment;
        items = data;
        typeIcons.add(R.drawable.shape_update_item_type);
        typeIcons.add(R.drawable.shape_update_item_type2);
        typeIcons.add(R.drawable.shape_update_item_type3);
        typeIcons.add(R.drawable.shape_update_item_type2);
        typeIcons.add(R.drawable.shape_update_item_type3);
        typeIcons.add(R.drawable.shape_update_item_type);
        typeIcons.add(R.drawable.shape_update_item_type);
        typeIcons.add(R.drawable.shape_update_item_type3);
        typeIcons.add(R.drawable.shape_update_item_type2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyUpdateViewHolder(inflater.inflate(R.layout.item_update, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyUpdateViewHolder viewHolder = (MyUpdateViewHolder)holder;
        viewHolder.tvTitle.setText(items.get(position).getBookname());
        String totaltag = items.get(position).getTotaltag();
        String[] split;
        // split takes a regular expression, so the pipe is escaped; a totaltag of "a|b" shows "a",
        // and a null or empty one shows "未知".
        if (!TextUtils.isEmpty(totaltag)) {
            split = totaltag.split("\\|");
            viewHolder.tvTheme.setText(split[0]);
        }else{
            viewHolder.tvTheme.setText("未知");
        }
        viewHolder.mTvMoods.setText(items.get(position).getMoods());
        // The badge index comes from AppUtils.randomInt(8, 0) on each bind rather than from the
        // item, so the colour is not tied to the work.
        int i = AppUtils.randomInt(8, 0);
        viewHolder.tvTheme.setBackgroundResource(typeIcons.get(i));
        viewHolder.tvNow.setText(items.get(position).getSection());
        // Positions go into tags because the click listeners are created once per holder and must
        // find the row the holder currently shows.
        viewHolder.ivImage.setTag(R.id.itemView_tag, position);
        viewHolder.tvCatalog.setTag(position);
        ImageLoader.loadPlain(fragment, items.get(position).getSectionphoto(), viewHolder.ivImage);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Inner class, so its listeners reach the adapter's items and fragment directly.
     */
    class MyUpdateViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_update_image)
        ImageView ivImage;
        @Bind(R.id.tv_home_update_title)
        TextView tvTitle;
        @Bind(R.id.tv_update_moods)
        TextView mTvMoods;
        @Bind(R.id.tv_update_item_type)
        TextView tvTheme;
        @Bind(R.id.tv_home_update_now)
        TextView tvNow;
        @Bind(R.id.tv_update_catalog)
        TextView tvCatalog;

        public MyUpdateViewHolder(View itemView) {
            super(itemView);
            // Binding has to run first: the view fields stay null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag(R.id.itemView_tag);
                    Intent intent = new Intent(fragment.getActivity(), ReadPictureActivity.class);
                    // urged and moped are sent as "0" for every cover tap, while val, authorNumber
                    // and photoPath come from the tapped item.
                    intent.putExtra("urged", "0");
                    intent.putExtra("moped", "0");
                    intent.putExtra("val", items.get(position).getVal());
                    intent.putExtra("authorNumber", items.get(position).getAuthornumber());
                    intent.putExtra("photoPath", items.get(position).getSectionphoto());
                    fragment.startActivity(intent);
                }
            });
            tvCatalog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    // Opens the detail screen with the picture class type as a string and the
                    // fixed arguments true, false and 0.
                    ActivityNavigator.openCartoonDetailForResult(fragment.getActivity(), items.get(index).getVal(), String.valueOf(ClassX.PICTURE.getType()), true,false,0);
                }
            });
        }
    }
}
