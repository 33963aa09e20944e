/*
 * Renders ranked or recommended works in a RecyclerView: each row shows title, author,
 * description, a rounded cover, a rank marker and up to three tag chips. The constructor's type
 * selects how rows are marked and whether getItemCount caps the list. Positions are stored as view
 * tags on bind, so the click listener made once per holder can open the matching item. The
 * picture-or-novel choice is read from PreferenceHelper at click time.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.HomeItemData;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.MyViewGroup;

import java.util.List;

public class SellWellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeItemData> items;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Checked in onBindViewHolder and getItemCount, where the values 5 through 9 take their own
     * branches.
     */
    private int type;

    public SellWellAdapter(Activity activity, List<HomeItemData> items, int type){
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_stronge_recommend, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvName.setText(items.get(position).getTitle());
        myViewHolder.tvAuthor.setText(items.get(position).getAuthor());
        myViewHolder.tvExpland.setText(items.get(position).getDescription());

        myViewHolder.rootView.setTag(R.id.itemView_tag, position);

        ImageLoader.loadRounded(activity, items.get(position).getPhotopath(), myViewHolder.ivIcon, AppUtils.dipToPx(5.0F));

        // List types 5 to 9 show neither crown nor rank number
        if (type == 5 || type == 7 || type == 6 || type == 8 || type == 9) {
            ViewHelper.setViewsInvisible(myViewHolder.ivIconCrown);
            ViewHelper.hideViews(myViewHolder.tvRank);
        } else {
            // Rows 0 to 2 show crown images 1 to 3 and hide the rank text. From row 3 on, the
            // crown is made invisible and the rank shows position + 1 padded to two digits, e.g.
            // position 3 shows 04 and position 11 shows 12.
            if (position == 0) {
                ViewHelper.hideViews(myViewHolder.tvRank);
                ViewHelper.showViews(myViewHolder.ivIconCrown);
                myViewHolder.ivIconCrown.setImageResource(R.mipmap.icon_crown_1);
            } else if(position == 1) {
                ViewHelper.hideViews(myViewHolder.tvRank);
                ViewHelper.showViews(myViewHolder.ivIconCrown);
                myViewHolder.ivIconCrown.setImageResource(R.mipmap.icon_crown_2);
            } else if (position == 2) {
                ViewHelper.hideViews(myViewHolder.tvRank);
                ViewHelper.showViews(myViewHolder.ivIconCrown);
                myViewHolder.ivIconCrown.setImageResource(R.mipmap.icon_crown_3);
            } else {
                ViewHelper.showViews(myViewHolder.tvRank);
                myViewHolder.tvRank.setText(String.format("%02d", position + 1));
                ViewHelper.setViewsInvisible(myViewHolder.ivIconCrown);
            }
        }

        // Chips from a previous bind are removed first, since a recycled holder would otherwise
        // keep adding chips after the old ones.
        myViewHolder.myViewGroup.removeAllViews();

        String theme = items.get(position).getTheme();
        String totaltag = items.get(position).getTotaltag();

        // theme is used when it is non-empty and not the literal "无"; only otherwise is totaltag
        // tried, and if that is empty too the row has no chips. Values are split on the pipe
        // character, e.g. "a|b|c|d" gives four parts.
        if (!TextUtils.isEmpty(theme) && !"无".equals(theme)) {
            String[] themes = theme.split("\\|");

            // Caps chips at three, so of "a|b|c|d" only a, b and c are shown; a value without
            // pipes yields one chip.
            int count = themes.length > 3 ? 3 : themes.length;

            for (int i = 0; i < count; i++) {
                String t = themes[i];
                // Each chip is a fresh TextView with the 12dp dimension applied as pixels, 5dp
                // horizontal and 2dp vertical padding, centered text, and its own label as tag.
                TextView tv = new TextView(activity);
                tv.setText(t);
                tv.setTextColor(activity.getResources().getColor(R.color.c_recommend_item_top_theme_textcolor));
                tv.setBackgroundResource(R.drawable.shape_button_theme_white);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                int p = (int) activity.getResources().getDimension(R.dimen.d_5dp);
                tv.setPadding(p, AppUtils.dipToPx(2.0F), p, AppUtils.dipToPx(2.0F));
                tv.setGravity(Gravity.CENTER);
                tv.setTag(t);

                myViewHolder.myViewGroup.addView(tv);
            }
        } else {
            // Same chip construction as the theme branch, fed from totaltag instead.
            if (!TextUtils.isEmpty(totaltag)) {
                String[] themes = totaltag.split("\\|");

                int count = themes.length > 3 ? 3 : themes.length;

                for (int i = 0; i < count; i++) {
                    String t = themes[i];
                    TextView tv = new TextView(activity);
                    tv.setText(t);
                    tv.setTextColor(activity.getResources().getColor(R.color.c_recommend_item_top_theme_textcolor));
                    tv.setBackgroundResource(R.drawable.shape_button_theme_white);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                    int p = (int) activity.getResources().getDimension(R.dimen.d_5dp);
                    tv.setPadding(p, AppUtils.dipToPx(2.0F), p, AppUtils.dipToPx(2.0F));
                    tv.setGravity(Gravity.CENTER);
                    tv.setTag(t);

                    myViewHolder.myViewGroup.addView(tv);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ranked lists show at most 60 entries
        if (type == 5 || type == 7 || type == 6) {
            return items == null ? 0 : items.size();
        } else {
            return items == null ? 0 : (items.size() > 60 ? 60 : items.size());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_stronge_recommend_item_crown)
        ImageView ivIconCrown;
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.iv_stronge_recommend_item)
        ImageView ivIcon;
        @Bind(R.id.tv_stronge_recommend_itemname)
        TextView tvName;
        @Bind(R.id.tv_stronge_recommend_itemauthor)
        TextView tvAuthor;
        @Bind(R.id.tv_stronge_recommend_item_expland)
        TextView tvExpland;
        @Bind(R.id.myViewGroup_sell_well)
        MyViewGroup myViewGroup;
        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // Created once per holder, it reads the position tag set in onBindViewHolder. Unlike
            // SearchAdapter, it takes the picture-or-novel value from PreferenceHelper at click
            // time rather than from this adapter's type.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.itemView_tag);

                    ActivityNavigator.openCartoonDetail(activity, items.get(position).getVal(),
                            String.valueOf(PreferenceHelper.getInstance().getPictureOrNovel()));
                }
            });
        }

    }

}
