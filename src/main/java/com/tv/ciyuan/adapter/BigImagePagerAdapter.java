/*
 * Shows a list of locally stored images as swipeable full pages, one inflated item_big_image view
 * per page. instantiateItem builds and attaches a page and returns the view itself as the page
 * key, which isViewFromObject matches by identity and destroyItem detaches from the container.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.ImageItem;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.ScreenUtils;

import java.util.List;

public class BigImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private int imageSize;
    private List<ImageItem> images = null;
    private Activity activity;

    public BigImagePagerAdapter(Activity activity, List<ImageItem> images) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        imageSize = (int) (200 * ScreenUtils.getScreenDensity());
        this.images = images;

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and rebuild every page after
        // notifyDataSetChanged, so changes to the images list show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_big_image, null);
        ImageView pic = (ImageView) view.findViewById(R.id.pic_item);
        pic.setOnClickListener(this);
        ImageLoader.loadPlain(activity, "file:///"+images.get(position).imagePath, pic);
        container.addView(view);
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reports one page fewer than the list holds, so with three images only positions 0 and 1
        // are ever instantiated.
        return images.size()-1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
