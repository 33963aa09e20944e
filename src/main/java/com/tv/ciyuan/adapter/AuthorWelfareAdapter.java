/*
 * Shows one full-width image per URL in a RecyclerView, fitting each row's height to its bitmap,
 * with a join button under the last image when the welfare type is 3. setData only stores the type
 * and list, so the caller must notify the RecyclerView afterwards; with no list, getItemCount
 * reports 0. Each bind tags the image view with its URL, hides the button and starts an
 * ImageLoader request with a BitmapTarget. The target changes the view only if the tag still
 * equals its own URL, so a late image for a recycled row is dropped. Tapping the button opens
 * FeedbackActivity.
 */
package com.tv.ciyuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.FeedbackActivity;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ScreenUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

/**
 * 作者福利社适配器
 */
public class AuthorWelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> imageUrls;
    private int welfareType;
    private Activity activity;

    public AuthorWelfareAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list reference; a null list makes the adapter empty.
     */
    public void setData(int welfareType, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.welfareType = welfareType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's own layout_ attributes are not applied and
        // the layout manager supplies default params.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_image, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The URL tag is what BitmapTarget compares against before touching the view.
        myHolder.imageView.setTag(R.id.itemView_tag, imageUrls.get(position));
        // A recycled holder may still show the button from an earlier last row, so it is hidden on
        // every bind and only shown again once the image arrives.
        ViewHelper.hideViews(new View[]{myHolder.mBtnJoin});
        // The button flag holds only for the last URL with type 3: with 5 URLs and type 3,
        // position 4 gives true and positions 0 to 3 give false; with type 2 every position gives
        // false.
        ImageLoader.loadBitmap(activity, imageUrls.get(position),
                new BitmapTarget(myHolder.imageView, imageUrls.get(position), myHolder.mBtnJoin, (imageUrls.size() - 1 == position) && welfareType == 3));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_item_recommend_image)
        ImageView imageView;
        @Bind(R.id.btn_join)
        Button mBtnJoin;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, so recycling does not add more listeners.
            mBtnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, FeedbackActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    /**
     * Glide target for a single image load that places the placeholder and the result into an
     * ImageView, resizing it to match the bitmap.
     */
    public static class BitmapTarget extends SimpleTarget {

        private boolean showButton;         //最后一张是否显示底部按钮
        private Button button;              //底部按钮
        private ImageView imageView;
        private String url;                 //图片url作为ImageView的tag

        /**
         * Leaves the button null and showButton false, so showBitmap never touches a button.
         */
        public BitmapTarget(ImageView iv, String url) {
            this.imageView = iv;
            this.url = url;
        }

        public BitmapTarget(ImageView iv, String url, Button button, boolean show) {
            this.imageView = iv;
            this.url = url;
            this.showButton = show;
            this.button = button;

        }

        @Override
        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
            // The resource must be a Bitmap, so the request has to be a bitmap load.
            showBitmap((Bitmap) resource, glideAnimation);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Ignores Glide's placeholder and shows the default picture instead, sized the same
            // way as a real image, but only while the view's tag still equals this URL.
            if (((String) imageView.getTag(R.id.itemView_tag)).equals(url)) {
                Bitmap defaultBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.icon_read_picture_default);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The value from the bitmap's width and height is used as the new view height.
                int height = AppUtils.computeScaledWidth(defaultBitmap.getWidth(), defaultBitmap.getHeight());
                // Layout params are only replaced when the height differs, which avoids a new
                // layout pass when the view already has this height; the width is set to the
                // screen width at the same time.
                if (layoutParams.height != height) {
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = height;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(defaultBitmap);
                } else {
                    imageView.setImageBitmap(defaultBitmap);
                }
            }
        }

        public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if (((String) imageView.getTag(R.id.itemView_tag)).equals(url)) {//这里利用标签来做判断，可以保证不会错位
                LogUtils.debug("tag", "isShowButton:" + showButton);
                // The button is only ever shown here; hiding it is left to onBindViewHolder.
                if (showButton) {
                    ViewHelper.showViews(button);
                }
                // The view's parent must be a RelativeLayout for this cast to work.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Same sizing as in onLoadStarted, now with the loaded bitmap's dimensions.
                int height = AppUtils.computeScaledWidth(resource.getWidth(), resource.getHeight());
                if (layoutParams.height != height) {
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = height;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        }
    }
}
