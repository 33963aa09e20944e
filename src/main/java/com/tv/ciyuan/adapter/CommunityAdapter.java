/*
 * Shows a banner header at adapter position 0 and then one row per CommunityData entry, so
 * positions are one ahead of list indices. The header holder sets up its own BannerPagerAdapter
 * and page indicator when it is created. Rows are filled on bind with title, subtitle, label value
 * and comment count.
 */
package com.tv.ciyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.CommunityData;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Fragment fragment;
    /**
     * These are the only two view types; getItemViewType chooses between them by position alone.
     */
    final int TYPE_HEADER = 1;
    final int TYPE_ITEM = 2;
    private LayoutInflater inflater;
    private List<CommunityData> communities;

    public CommunityAdapter(Fragment f, List<CommunityData> communities) {
        fragment = f;
        inflater = LayoutInflater.from(f.getActivity());
        this.communities = communities;

    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the XML's layout parameters, and
        // the RecyclerView adds the view itself.
        return viewType == TYPE_HEADER ? new MyCommunityHeaderViewHolder(inflater.inflate(R.layout.header_community, parent, false)) :
                new MyCommunityViewHolder(inflater.inflate(R.layout.item_community, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no per-bind work, because its pager is configured once in its
        // constructor.
        if (getItemViewType(position) == TYPE_HEADER) {
            // header view holder
        } else {
            MyCommunityViewHolder myCommunityViewHolder = (MyCommunityViewHolder) holder;
            // Subtracting one maps the adapter position to a list index, e.g. position 1 reads
            // communities[0] and position 3 reads communities[2].
            myCommunityViewHolder.tvTitle.setText(communities.get(position - 1).title);
            myCommunityViewHolder.tvSubtitle.setText(communities.get(position - 1).subtitle);
            // String.valueOf turns these values into text; a bare int passed to setText would be
            // taken as a string resource id.
            myCommunityViewHolder.tvLabel.setText(String.valueOf(communities.get(position - 1).labels));
            myCommunityViewHolder.tvComments.setText(String.valueOf(communities.get(position - 1).comments));

        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted: a null list gives 1, and a list of 4 entries gives 5.
        return communities == null ? 1 : communities.size() + 1;
    }


    class MyCommunityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_community_title)
        TextView tvTitle;
        @Bind(R.id.tv_community_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.tv_community_label)
        TextView tvLabel;
        @Bind(R.id.tv_community_comments)
        TextView tvComments;
        @Bind(R.id.iv_community_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_community_time)
        TextView tvTime;

        public MyCommunityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyCommunityHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.viewPager_community)
        ViewPager viewPager;
        @Bind(R.id.circlePageIndicator_community)
        CirclePageIndicator indicator;

        public MyCommunityHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The banner adapter is built once per header holder, so rebinding a recycled header
            // keeps the same pager state.
            BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(fragment);
            viewPager.setAdapter(bannerAdapter);
            // The indicator is attached after the pager has its adapter, so it can read the page
            // count.
            indicator.setViewPager(viewPager);
        }
    }
}
