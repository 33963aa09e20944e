/*
 * Shows a fans ranking in a RecyclerView as one header with the top three entries, followed by one
 * row per remaining entry. getItemCount and getItemViewType decide the positions, and
 * onCreateViewHolder inflates a header or row layout by type. onBindViewHolder maps each adapter
 * position back into the shared list: position 0 reads indices 0 to 2, and position p ≥ 1 reads
 * index p + 2. The list is held by reference and its order is treated as rank order, so any change
 * to it must be followed by a notify call.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.FansItem;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

public class FansRankPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context for every image load started during binding.
     */
    private Activity activity;

    /**
     * Final fields with constant initializers count as constants, which is what lets them appear
     * as case labels in onBindViewHolder.
     */
    final int viewTypeItem = 0;
    final int viewTypeHeader = 1;

    private List<FansItem> fansList = null;

    public FansRankPageAdapter(Activity activity, List<FansItem> list) {
        fansList = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeHeader) {
            return new MyHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_fans_rank, null));
        } else {
            return new MyFansRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Each header branch writes to or hides every view it uses in slots two and three, because
        // a recycled header may still show values from an earlier, longer list.
        switch (getItemViewType(position)) {
            case viewTypeHeader:
                MyHeaderViewHolder header = (MyHeaderViewHolder) viewHolder;

                // With one entry, slots two and three get the placeholder image from an app
                // resource URI. They also show their lack text, hide their title and subtitle, and
                // have their ranged text cleared.
                if (fansList.size() == 1) {
                    header.mTvRankOneTitle.setText(fansList.get(0).getNickname());
                    header.mTvRankOneSubtitle.setText("粉丝值：" + fansList.get(0).getValued());
                    header.mTvRankOneRanged.setText(fansList.get(0).getRanged());
                    ImageLoader.loadCenterCrop(activity, fansList.get(0).getPhotopath(), header.mIvRankOne);

                    ImageLoader.loadCenterCrop(activity, "android.resource://com.tv.ciyuan/mipmap/icon_un_login_icon", header.mIvRankTwo);
                    ImageLoader.loadCenterCrop(activity, "android.resource://com.tv.ciyuan/mipmap/icon_un_login_icon", header.mIvRankThree);
                    ViewHelper.showViews(header.mTvRankTwoLack, header.mTvRankThreeLack);
                    ViewHelper.hideViews(header.mTvRankTwoTitle, header.mTvRankTwoSubtitle, header.mTvRankThreeTitle, header.mTvRankThreeSubtitle);
                    header.mTvRankTwoRanged.setText("");
                    header.mTvRankThreeRanged.setText("");


                } else if (fansList.size() == 2) { //两个
                    header.mTvRankOneTitle.setText(fansList.get(0).getNickname());
                    header.mTvRankOneSubtitle.setText("粉丝值：" + fansList.get(0).getValued());
                    header.mTvRankOneRanged.setText(fansList.get(0).getRanged());
                    ImageLoader.loadCenterCrop(activity, fansList.get(0).getPhotopath(), header.mIvRankOne);

                    // With two entries, slot two is filled from index 1 and made visible again,
                    // while slot three gets the same empty treatment as in the one-entry case.
                    ViewHelper.hideViews(header.mTvRankTwoLack);
                    ViewHelper.showViews(header.mTvRankTwoTitle, header.mTvRankTwoSubtitle);
                    header.mTvRankTwoTitle.setText(fansList.get(1).getNickname());
                    header.mTvRankTwoSubtitle.setText("粉丝值：" + fansList.get(1).getValued());
                    header.mTvRankTwoRanged.setText(fansList.get(1).getRanged());
                    ImageLoader.loadCenterCrop(activity, fansList.get(1).getPhotopath(), header.mIvRankTwo);

                    ImageLoader.loadCenterCrop(activity, "android.resource://com.tv.ciyuan/mipmap/icon_un_login_icon", header.mIvRankThree);
                    ViewHelper.showViews(header.mTvRankThreeLack);
                    ViewHelper.hideViews(header.mTvRankThreeTitle, header.mTvRankThreeSubtitle);
                    header.mTvRankThreeRanged.setText("");

                } else if (fansList.size() >= 3) { //三个
                    header.mTvRankOneTitle.setText(fansList.get(0).getNickname());
                    header.mTvRankOneSubtitle.setText("粉丝值：" + fansList.get(0).getValued());
                    header.mTvRankOneRanged.setText(fansList.get(0).getRanged());
                    ImageLoader.loadCenterCrop(activity, fansList.get(0).getPhotopath(), header.mIvRankOne);

                    ViewHelper.hideViews(header.mTvRankTwoLack);
                    ViewHelper.showViews(header.mTvRankTwoTitle, header.mTvRankTwoSubtitle);
                    header.mTvRankTwoTitle.setText(fansList.get(1).getNickname());
                    header.mTvRankTwoSubtitle.setText("粉丝值：" + fansList.get(1).getValued());
                    header.mTvRankTwoRanged.setText(fansList.get(1).getRanged());
                    ImageLoader.loadCenterCrop(activity, fansList.get(1).getPhotopath(), header.mIvRankTwo);

                    // With three or more entries, all slots are filled from indices 0 to 2; later
                    // entries appear only as rows.
                    ViewHelper.hideViews(header.mTvRankThreeLack);
                    ViewHelper.showViews(header.mTvRankThreeTitle, header.mTvRankThreeSubtitle);
                    header.mTvRankThreeTitle.setText(fansList.get(2).getNickname());
                    header.mTvRankThreeSubtitle.setText("粉丝值：" + fansList.get(2).getValued());
                    header.mTvRankThreeRanged.setText(fansList.get(2).getRanged());
                    ImageLoader.loadCenterCrop(activity, fansList.get(2).getPhotopath(), header.mIvRankThree);


                }
                break;
            case viewTypeItem:
                MyFansRankHolder holder = (MyFansRankHolder) viewHolder;
                // Rows show the rank as text. INVISIBLE hides the rank icon but keeps its layout
                // space.
                holder.tvRank.setVisibility(View.VISIBLE);
                holder.ivRankIcon.setVisibility(View.INVISIBLE);
                // Position 1 is the first row after the header, which covers ranks 1 to 3, so it
                // shows rank 4 and reads list index 3. In general the rank is position + 3 and the
                // list index is position + 2.
                holder.tvRank.setText((position + 3) + "");
                FansItem item = fansList.get(position + 2);
                holder.tvRange.setText(item.getRanged());
                holder.tvTitle.setText(item.getNickname());
                holder.tvSubTitle.setText("粉丝值：" + item.getValued());
                ImageLoader.loadCenterCrop(activity, item.getPhotopath(), holder.ivIcon);
                break;
        }


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no positions at all, so the header is never bound without at
        // least one entry.
        if (fansList == null || fansList.size() == 0) {
            return 0;
        }
        // Header plus size - 3 rows, written as size - 2. For 5 entries that is 3 positions (the
        // header, then ranks 4 and 5); with 1 to 3 entries only the header is shown.
        return fansList.size() > 3 ? fansList.size() - 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a row.
        return position == 0 ? viewTypeHeader : viewTypeItem;
    }

    /**
     * Row holder whose fields are filled by its ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    class MyFansRankHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_fans_rank)
        ImageView ivRankIcon;
        @Bind(R.id.tv_fans_rank)
        TextView tvRank;
        @Bind(R.id.tv_fans_title)
        TextView tvTitle;
        @Bind(R.id.tv_fans_subtitle)
        TextView tvSubTitle;
        @Bind(R.id.iv_fans)
        ImageView ivIcon;
        @Bind(R.id.tv_fans_right)
        TextView tvRange;

        public MyFansRankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Header holder with fourteen fields covering the three top slots. The views exist once per
     * inflated header and are reused across binds.
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_fans_rank_one)
        ImageView mIvRankOne;
        @Bind(R.id.tv_fans_one_title)
        TextView mTvRankOneTitle;
        @Bind(R.id.tv_fans_one_subtitle)
        TextView mTvRankOneSubtitle;
        @Bind(R.id.tv_fans_one_ranged)
        TextView mTvRankOneRanged;
        @Bind(R.id.iv_fans_rank_two)
        ImageView mIvRankTwo;
        @Bind(R.id.tv_fans_two_title)
        TextView mTvRankTwoTitle;
        @Bind(R.id.tv_fans_two_subtitle)
        TextView mTvRankTwoSubtitle;
        @Bind(R.id.tv_fans_two_ranged)
        TextView mTvRankTwoRanged;
        @Bind(R.id.tv_fans_two_lack)
        TextView mTvRankTwoLack;
        @Bind(R.id.iv_fans_rank_three)
        ImageView mIvRankThree;
        @Bind(R.id.tv_fans_three_title)
        TextView mTvRankThreeTitle;
        @Bind(R.id.tv_fans_three_subtitle)
        TextView mTvRankThreeSubtitle;
        @Bind(R.id.tv_fans_three_ranged)
        TextView mTvRankThreeRanged;
        @Bind(R.id.tv_fans_three_lack)
        TextView mTvRankThreeLack;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
