/*
 * A ViewPager adapter that shows three fixed image URLs as banner pages. Each page is one inflated
 * item layout whose image is loaded through ImageLoader with the fragment. The inflated View
 * itself is the page key: instantiateItem returns it, isViewFromObject compares it by identity and
 * destroyItem removes it.
 */
package com.tv.ciyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Fragment fragment;
    private LayoutInflater inflater;
    private List<String> urls = new ArrayList<>();
    /**
     * Image size in pixels for 200 density-independent units, e.g. density 3.0 gives 600.
     */
    private int mImageSize;

    public BannerPagerAdapter(Fragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        float d = ScreenUtils.getScreenDensity();
        mImageSize = (int) (d * 200);
        // The list is filled only here and not changed elsewhere in this class, so getCount is 3.
        urls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491373102676&di=deaa6d6f306657b659fc33441cfac70d&imgtype=0&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F17%2F14%2F25%2F43Y58PICfJB_1024.jpg");
        urls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491373102675&di=a7938dd9dd7e385a48f1d586311b6ee7&imgtype=0&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F16%2F00%2F52%2F11J58PICD3S_1024.jpg");
        urls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491373102675&di=fba47b233e455cc6c58dc7f256d4a382&imgtype=0&src=http%3A%2F%2Fimgtu.5011.net%2Fuploads%2Fcontent%2F20170213%2F4508141486970240.jpg");
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the exact view it added to the
        // container.
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that call's
        // addView.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.item_community_banner, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.pic_item);
        imageView.setOnClickListener(this);
        // The position indexes urls directly, which stays in range because getCount equals
        // urls.size().
        ImageLoader.loadPlain(fragment, urls.get(position), imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_item:
                break;
        }
    }
}
