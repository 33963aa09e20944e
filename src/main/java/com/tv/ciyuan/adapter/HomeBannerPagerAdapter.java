/*
 * Pages banner images for a ViewPager and opens the detail screen of a tapped banner.
 * instantiateItem inflates one page per position and tags its image with that position. The
 * adapter itself handles the click, and destroyItem removes the page again. The page object
 * returned is the view itself, which is what isViewFromObject compares.
 */
package com.tv.ciyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.HomeItemData;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.util.List;

/**
 * 广告位banner的pager适配器
 */

public class HomeBannerPagerAdapter extends PagerAdapter implements View.OnClickListener{
    private List<HomeItemData> banners;
    private LayoutInflater inflater;
    private Fragment fragment;

    public HomeBannerPagerAdapter(Fragment fragment, List<HomeItemData> banners) {
        this.fragment = fragment;
        // The fragment must already be attached, since the inflater comes from its activity.
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // banners must not be null, as there is no guard here.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv_cover;
        // Inflated without a parent; the container.addView call below attaches it.
        View itemView = inflater.inflate(R.layout.item_community_banner, null);
        iv_cover = (ImageView) itemView.findViewById(R.id.pic_item);
        // The position is stored under a resource key so onClick can tell which banner was tapped.
        iv_cover.setTag(R.id.itemView_tag, position);
        iv_cover.setOnClickListener(this);
        ImageLoader.loadSkipCache(fragment, banners.get(position).getBannarphoto(), iv_cover );
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_item:
                int pos = (int) v.getTag(R.id.itemView_tag);
                // Passes the banner's val and the stored picture-or-novel preference, converted to
                // a string.
                ActivityNavigator.openCartoonDetail(fragment.getActivity(), banners.get(pos).getVal(), String.valueOf(PreferenceHelper.getInstance().getPictureOrNovel()));
                break;
        }
    }
}
