/*
 * Shows a swipeable guide of bundled images with a circle indicator and an enter button on the
 * last page. initData fills imageIds, and initView registers the page listener, builds
 * GuidePagerAdapter over that list, links the indicator to the pager and wires the enter click.
 * The adapter inflates one guide_item view per position and keeps it in a map so a revisited page
 * reuses it. Tapping enter starts MainActivity and finishes this screen.
 */
package com.tv.ciyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.BitmapUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.bootpage_pager)
    ViewPager mViewPager;

    @Bind(R.id.circlePageIndicator_guide)
    CirclePageIndicator mIndicator;

    @Bind(R.id.iv_guide_enter)
    ImageView mIvEnter;

    /**
     * Drawable resource ids of the guide pages in display order; their count sets the number of
     * pages.
     */
    private List<Integer> imageIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        imageIds = new ArrayList<Integer>();

        imageIds.add(R.mipmap.guide_1);
        imageIds.add(R.mipmap.guide_2);
    }

    @Override
    public void initView() {

        // The listener is set on the indicator, which receives the pager's page changes once
        // setViewPager links the two.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Every pass makes the same choice: the enter image shows only when the selected
                // page is the last one, index 1 for the two images here, and is hidden on any
                // other page.
                for (int i = 0; i < imageIds.size(); i++) {

                    if (arg0 == imageIds.size() - 1) {
                        mIvEnter.setVisibility(View.VISIBLE);
                    } else {
                        mIvEnter.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Runs after imageIds is filled in initData, because the adapter's page count comes from
        // that list.
        initPager(imageIds);

        mIvEnter.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    private void initPager(List<Integer> data) {

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, data);

        mViewPager.setAdapter(pagerAdapter);
        // The indicator is linked only after the pager has its adapter, so it can read the page
        // count.
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_guide_enter:
                // Finishing after the start takes the guide out of the back stack.
                startActivity(new Intent(this, MainActivity.class));

                finish();
                break;
        }
    }

    /**
     * Pages are plain image views, one per resource id; views are cached by position instead of
     * being inflated again.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        private Context context;
        private View currentView;

        /**
         * Maps a page position to its inflated view; entries are never removed, so each position
         * is inflated at most once.
         */
        private Map<Integer, View> viewCache = new HashMap<Integer, View>();
        private BannerHolder currentHolder = null;

        private List<Integer> imageIds;

        public GuidePagerAdapter(Context context, List<Integer> data) {
            this.context = context;
            this.imageIds = data;
        }

        /**
         * Removes the view from the pager only; the cache keeps it, so instantiateItem can attach
         * the same view again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return imageIds.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            // A cached view brings its BannerHolder through the view tag; a new view gets a fresh
            // holder stored as its tag.
            currentView = viewCache.get(position);

            if (currentView == null) {
                currentView = LayoutInflater.from(context).inflate(R.layout.guide_item, null);

                currentHolder = new BannerHolder(currentView);

                currentView.setTag(currentHolder);
            } else {
                currentHolder = (BannerHolder) currentView.getTag();
            }

            // The bitmap is set again even for a cached view, using the resource id at this
            // position.
            currentHolder.getBannerImage().setImageBitmap(BitmapUtils.getBitmap(imageIds.get(position)));

            viewCache.put(position, currentView);

            ((ViewPager) container).addView(currentView, 0);

            return currentView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no pager state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        /**
         * Holds a page view and looks up its ImageView the first time it is asked for, then
         * returns the stored reference.
         */
        private class BannerHolder {

            private View itemView;
            private ImageView bannerImage;

            private BannerHolder(View itemView) {
                this.itemView = itemView;
            }

            ImageView getBannerImage() {

                if (bannerImage == null) {
                    bannerImage = (ImageView) itemView.findViewById(R.id.bootpage_banner);
                }

                return bannerImage;
            }
        }

    }


}
