/*
 * Fills a RecyclerView with at most five ranked recommendation rows, using one of two row layouts
 * for the whole list, picked from the picture-or-novel setting read when the adapter is built.
 * onCreateViewHolder and onBindViewHolder test the same viewType field, so the bind step always
 * casts to the holder class that was created. Binding sets the title, popularity text, cover, VIP
 * badge and a rank icon picked by position, then rebuilds up to three tag chips. Each row stores
 * its position in a view tag that the click listener reads back before handing the list and
 * position to dataSource.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.tv.ciyuan.listener.ItemClickListener;
import com.tv.ciyuan.bean.HomeItemData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ResourceUtils;
import com.tv.ciyuan.utils.TextViewFactory;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.MyViewGroup;

import java.util.List;

public class RecommendTopItemAdapter extends PlaceholderAdapter {


    /**
     * Source rows; may be null, which getItemCount reports as an empty list, and only the first
     * five are ever shown.
     */
    private List<HomeItemData> items;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor, so a later change to the picture-or-novel preference does not
     * affect this adapter; it replaces the viewType argument of onCreateViewHolder.
     */
    private int viewType;
    private Context context;
    private Fragment fragment;

    /**
     * Takes the inflater and context from fragment.getActivity(), so the fragment must be attached
     * to an activity at construction.
     */
    public RecommendTopItemAdapter(Fragment fragment, List<HomeItemData> items, ItemClickListener clickListener) {
        super(clickListener);
        this.items = items;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.context = fragment.getActivity();
        this.viewType = PreferenceHelper.getInstance().getPictureOrNovel();
    }

    /**
     * Ignores its viewType argument and decides by the field. Inflating with a null root drops the
     * layout_ attributes declared on the item layout's root view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.viewType == ClassX.NOVEL.getType()) {
            return new MyNovelTopHolder(inflater.inflate(R.layout.item_recommend_moods, null));
        }
        return new MyWeekItemHolder(inflater.inflate(R.layout.item_recommend_today_top5, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Must make the same choice as onCreateViewHolder, or the cast below meets a holder of the
        // other class.
        if (this.viewType == ClassX.NOVEL.getType()) {
            MyNovelTopHolder mHolder=(MyNovelTopHolder) holder;
            mHolder.tvTitle.setText(items.get(position).getTitle());
            mHolder.tvSubtitle.setText("人气：" + items.get(position).getMoods());
            mHolder.tvExpland.setText(items.get(position).getDescription());
            // The click listener reads this tag, so a click reports the position from the last
            // bind of this row.
            mHolder.rootView.setTag(R.id.itemView_tag, position);

            ImageLoader.loadRounded(fragment, items.get(position).getApphoto(), mHolder.ivIcon, AppUtils.dipToPx(5));
            // Only the exact string "1" shows the badge; both branches are needed because a
            // recycled holder keeps the badge state of its previous row.
            if ("1".equals(items.get(position).getVipe())){
                ViewHelper.showViews(mHolder.ivVip);
            }else{
                ViewHelper.hideViews(mHolder.ivVip);
            }
            ViewHelper.showViews(mHolder.ivTopRank);
            // The icon is looked up by name from the position: position 0 gives icon_top_1, and
            // with at most five rows the names run up to icon_top_5.
            mHolder.ivTopRank.setImageResource(ResourceUtils.getDrawableIdByName(fragment.getActivity(),"icon_top_"+(position+1)));

            // Chips come from theme, and from totaltag only when theme is null or empty; when both
            // are empty the row has no chips.
            String theme=items.get(position).getTheme();
            String knightstag=items.get(position).getTotaltag();
            // Clears chips left from the row this holder showed before; without this they would
            // pile up on each rebind.
            mHolder.myViewGroup.removeAllViews();
            if (!TextUtils.isEmpty(theme)){
                // The pipe is escaped because split takes a regex. At most three parts are used:
                // "a|b|c|d" gives chips a, b and c. An empty part between two pipes becomes an
                // empty chip.
                String themes[]=theme.split("\\|");
                int length =0;
                if (themes.length>3){
                    length =3;
                }else{
                    length =themes.length;
                }
                for (int i=0;i<length;i++){
                    String theme_r=themes[i];
                    // The factory gets the text size already converted to pixels from the 12dp
                    // dimension.
                    TextView textView=TextViewFactory.createThemeTextView(fragment.getActivity(),theme_r,fragment.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                    mHolder.myViewGroup.addView(textView);

                }
            }else{
                if (!TextUtils.isEmpty(knightstag)){
                    String themes[]=knightstag.split("\\|");
                    int length =0;
                    if (themes.length>3){
                        length =3;
                    }else{
                        length =themes.length;
                    }
                    for (int i=0;i<length;i++){
                        String theme_r=themes[i];
                        TextView textView=TextViewFactory.createThemeTextView(fragment.getActivity(),theme_r,fragment.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                        mHolder.myViewGroup.addView(textView);

                    }
                }
            }
        } else {
            HomeItemData item = items.get(position);
            MyWeekItemHolder mHolder = (MyWeekItemHolder) holder;
            mHolder.tvTitle.setText(item.getTitle());
            mHolder.tvRenqi.setText("人气：" + item.getMoods());
            mHolder.rootView.setTag(R.id.itemView_tag, position);

            if ("1".equals(items.get(position).getVipe())){
                ViewHelper.showViews(mHolder.ivVip);
            }else{
                ViewHelper.hideViews(mHolder.ivVip);
            }
            ImageLoader.loadRounded(fragment, item.getApphoto(), mHolder.ivImage, AppUtils.dipToPx(5));
            // Unlike the novel branch, the rank icon is not made visible here, so its visibility
            // is whatever the layout gives it.
            mHolder.ivTopRank.setImageResource(ResourceUtils.getDrawableIdByName(fragment.getActivity(),"icon_top_"+(position+1)));

            String theme=item.getTheme();
            String knightstag=item.getTotaltag();
            mHolder.myViewGroup.removeAllViews();
            if (!TextUtils.isEmpty(theme)){
                String themes[]=theme.split("\\|");
                int length =0;
                if (themes.length>3){
                    length =3;
                }else{
                    length =themes.length;
                }
                for (int i=0;i<length;i++){
                    String theme_r=themes[i];
                    // Each chip uses the c_recommend_item_top_theme_textcolor colour on the white
                    // theme shape, 5dp side and 2dp top and bottom padding, centred, with its text
                    // also kept as the view tag.
                    TextView tv = new TextView(fragment.getActivity());
                    tv.setText(theme_r);
                    tv.setTextColor(context.getResources().getColor(R.color.c_recommend_item_top_theme_textcolor));
                    tv.setBackgroundResource(R.drawable.shape_button_theme_white);
                    // COMPLEX_UNIT_PX because getDimensionPixelSize already returns pixels;
                    // passing the value as sp would scale it a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                    int padding = (int) context.getResources().getDimension(R.dimen.d_5dp);
                    tv.setPadding(padding, AppUtils.dipToPx(2), padding, AppUtils.dipToPx(2));
                    tv.setGravity(Gravity.CENTER);
                    tv.setTag(theme_r);
                    mHolder.myViewGroup.addView(tv);

                }
            }else{
                // Fallback to totaltag with the same three-part limit and chip style as above.
                if (!TextUtils.isEmpty(knightstag)){
                    String themes[]=knightstag.split("\\|");
                    int length =0;
                    if (themes.length>3){
                        length =3;
                    }else{
                        length =themes.length;
                    }
                    for (int i=0;i<length;i++){
                        String theme_r=themes[i];
                        TextView tv = new TextView(fragment.getActivity());
                        tv.setText(theme_r);
                        tv.setTextColor(context.getResources().getColor(R.color.c_recommend_item_top_theme_textcolor));
                        tv.setBackgroundResource(R.drawable.shape_button_theme_white);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                        int padding = (int) context.getResources().getDimension(R.dimen.d_5dp);
                        tv.setPadding(padding, AppUtils.dipToPx(2), padding, AppUtils.dipToPx(2));
                        tv.setGravity(Gravity.CENTER);
                        tv.setTag(theme_r);
                        mHolder.myViewGroup.addView(tv);

                    }
                }
            }
        }

    }


    /**
     * Caps the list at five rows: 3 items give 3, 8 give 5, and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size() <= 5 ? items.size() : 5;
    }

    /**
     * Holder for the picture layout item_recommend_today_top5; its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    class MyWeekItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_recommend_item_top5)
        ImageView ivImage;

        @Bind(R.id.tv_recommend_item_top_title)
        TextView tvTitle;

        @Bind(R.id.tv_recommend_item_top_renqi)
        TextView tvRenqi;

        @Bind(R.id.tv_recommend_item_top_myviewgroup)
        MyViewGroup myViewGroup;

        @Bind(R.id.iv_top_picture_rank)
        ImageView ivTopRank;

        @Bind(R.id.iv_today_top_vip)
        ImageView ivVip;

        /**
         * The item view itself, kept so onBindViewHolder can tag it with the position.
         */
        View rootView;


        public MyWeekItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // Set once per holder; because it reads the position from the tag at click time, a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataSource != null) {
                        dataSource.onItemClick(items, (Integer) v.getTag(R.id.itemView_tag));
                    }
                }
            });
        }
    }


    /**
     * Holder for the novel layout item_recommend_moods, bound and clicked the same way as
     * MyWeekItemHolder.
     */
    class MyNovelTopHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_recommend_item_mood_title)
        TextView tvTitle;

        @Bind(R.id.tv_recommend_item_mood_subtitle)
        TextView tvSubtitle;

        @Bind(R.id.tv_recommend_item_mood_expland)
        TextView tvExpland;

        @Bind(R.id.myviewgroup_recommend_item_mood)
        MyViewGroup myViewGroup;

        @Bind(R.id.iv_recommend_item_mood)
        ImageView ivIcon;

        @Bind(R.id.iv_top_novel_rank)
        ImageView ivTopRank;

        @Bind(R.id.iv_recommend_item_mood_vip)
        ImageView ivVip;

        View rootView;


        public MyNovelTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataSource != null) {
                        dataSource.onItemClick(items, (Integer) v.getTag(R.id.itemView_tag));
                    }
                }
            });
        }
    }

}
