/*
 * Shows up to five HomeItemData entries in a RecyclerView, the first two with the
 * item_recommend_moods layout and the rest with item_recommend_hot. getItemViewType picks the row
 * type by position, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it from the list entry. Each holder's root view stores its bound position
 * as a tag, which its click handler reads back to report the list and that position to the
 * ItemClickListener. The list is held by reference and read on every bind.
 */
package com.tv.ciyuan.adapter;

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
import com.tv.ciyuan.bean.HomeItemData;
import com.tv.ciyuan.listener.ItemClickListener;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.TextViewFactory;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.MyViewGroup;

import java.util.List;

public class RecommendMoodItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; as final fields with constant values they can serve as case labels in
     * onBindViewHolder.
     */
    final int typeHorizontal = 1;
    final int typeVertical = 2;
    private LayoutInflater inflater;
    private Fragment fragment;
    private ItemClickListener listener;
    private List<HomeItemData> items;

    public RecommendMoodItemAdapter(Fragment fragment, List<HomeItemData> items, ItemClickListener listener) {
        this.items = items;
        // The fragment must be attached here, since the inflater comes from its activity.
        inflater = LayoutInflater.from(fragment.getActivity());
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than typeHorizontal gets the vertical holder, built on the same
        // item_recommend_hot layout the hot-item adapter uses.
        return viewType == typeHorizontal ? new MyMoodsHolderHorizontal(inflater.inflate(R.layout.item_recommend_moods, null)) :
                new MyMoodsHolderVertical(inflater.inflate(R.layout.item_recommend_hot, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch re-derives the type from the position, so the cast in each case matches the
        // holder onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case typeHorizontal:
                MyMoodsHolderHorizontal holderHorizontal = (MyMoodsHolderHorizontal) holder;
                holderHorizontal.tvTitle.setText(items.get(position).getTitle());
                holderHorizontal.tvSubtitle.setText("更新至" + items.get(position).getNowpassage());
                holderHorizontal.tvExpland.setText(items.get(position).getDescription());
                // The click handler reads this tag; it is refreshed on every bind because a
                // recycled holder may now show another position.
                holderHorizontal.rootView.setTag(R.id.itemView_tag, position);

                // Horizontal rows only occur at positions 0 and 1, so one of the two rank images
                // is always set here.
                ViewHelper.showViews(holderHorizontal.ivRank);
                if (position == 0) {
                    holderHorizontal.ivRank.setImageResource(R.mipmap.icon_top_1);
                } else if (position == 1) {
                    holderHorizontal.ivRank.setImageResource(R.mipmap.icon_top_2);
                }

                // Only the exact string "1" shows the VIP marker; both branches set visibility
                // because a recycled holder may carry the previous item's state.
                if ("1".equals(items.get(position).getVipe())) {
                    ViewHelper.showViews(holderHorizontal.ivVip);
                } else {
                    ViewHelper.hideViews(holderHorizontal.ivVip);
                }

                ImageLoader.loadRounded(fragment, items.get(position).getPhotopath(), holderHorizontal.ivIcon, AppUtils.dipToPx(5f));

                String themes = items.get(position).getTheme();
                String totaltags = items.get(position).getTotaltag();
                // Clearing first keeps a recycled row from piling up tags from earlier binds.
                holderHorizontal.myViewGroup.removeAllViews();
                // Show at most three tags, preferring the themes over the total tags
                if (!TextUtils.isEmpty(themes)) {
                    // The pipe is escaped because split takes a regex; e.g. "a|b|c|d" gives four
                    // parts, and len caps the tags at three: a, b, c.
                    String[] categorys = themes.split("\\|");
                    int len = categorys.length > 3 ? 3 : categorys.length;
                    for (int i = 0; i < len; i++) {
                        String catergory = categorys[i];
                        TextView textView = TextViewFactory.createThemeTextView(fragment.getActivity(), catergory, fragment.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                        holderHorizontal.myViewGroup.addView(textView);
                    }
                } else if (!TextUtils.isEmpty(totaltags)) {
                    String[] categorys = totaltags.split("\\|");
                    int len = categorys.length > 3 ? 3 : categorys.length;
                    for (int i = 0; i < len; i++) {
                        String catergory = categorys[i];
                        TextView textView = TextViewFactory.createThemeTextView(fragment.getActivity(), catergory, fragment.getResources().getDimensionPixelSize(R.dimen.d_12dp));
                        holderHorizontal.myViewGroup.addView(textView);
                    }
                }
                break;
            case typeVertical:
                MyMoodsHolderVertical holderVertical = (MyMoodsHolderVertical) holder;
                holderVertical.tvTitle.setText(items.get(position).getTitle());

                String theme = items.get(position).getTheme();
                String totaltag = items.get(position).getTotaltag();
                if (!TextUtils.isEmpty(theme)) {
                    // replace is literal here, so "a|b" becomes "a b".
                    String text = theme.replace("|", " ");
                    holderVertical.tvSubtitle.setText(text);
                } else if (!TextUtils.isEmpty(totaltag)) {
                    String text = totaltag.replace("|", " ");
                    holderVertical.tvSubtitle.setText(text);
                } else {
                    // Clearing the text keeps a recycled row from showing the previous item's
                    // tags.
                    holderVertical.tvSubtitle.setText("");
                }

                if ("1".equals(items.get(position).getVipe())) {
                    ViewHelper.showViews(holderVertical.ivVip);
                } else {
                    ViewHelper.hideViews(holderVertical.ivVip);
                }
                holderVertical.rootView.setTag(R.id.itemView_tag, position);
                ImageLoader.loadRounded(fragment, items.get(position).getPhotopath(), holderVertical.ivIcon, AppUtils.dipToPx(5f));
                break;
        }
    }

    // At most five items are shown
    @Override
    public int getItemCount() {
        // E.g. eight items give a count of 5, three give 3, and a null list gives 0, so no
        // position is bound when the list is null.
        return items == null ? 0 : (items.size() > 5 ? 5 : items.size());
    }

    // The first two items use the horizontal layout
    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == 1 ? typeHorizontal : typeVertical;
    }

    /**
     * Non-static inner holder, so its click handler can reach the adapter's listener and items.
     */
    class MyMoodsHolderHorizontal extends RecyclerView.ViewHolder {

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
        ImageView ivRank;
        @Bind(R.id.iv_recommend_item_mood_vip)
        ImageView ivVip;
        View rootView;

        public MyMoodsHolderHorizontal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
            // The listener is attached once per holder, not per bind; it learns the position from
            // the tag set in onBindViewHolder, and a null listener makes clicks do nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(items, (Integer) v.getTag(R.id.itemView_tag));
                    }
                }
            });
        }
    }

    class MyMoodsHolderVertical extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_recommend_item_hot_title)
        TextView tvTitle;
        @Bind(R.id.tv_recommend_item_hot_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.iv_recommend_item_hot)
        ImageView ivIcon;
        @Bind(R.id.iv_recommend_item_hot_vip)
        ImageView ivVip;

        View rootView;

        public MyMoodsHolderVertical(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
            // Same click wiring as the horizontal holder, relying on the tag set in the vertical
            // case of onBindViewHolder.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(items, (Integer) v.getTag(R.id.itemView_tag));
                    }
                }
            });
        }
    }
}
