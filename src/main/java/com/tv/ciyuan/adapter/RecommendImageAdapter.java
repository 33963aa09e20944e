/*
 * Shows a run of recommendation images loaded from URL strings, each stretched to screen width
 * with a height scaled from the bitmap. Each row loads through an ImageLoadTarget that checks the
 * view's tag before drawing, so a recycled view ignores a load started for an earlier item. When
 * joinMode is 3 the last row reveals a button that opens the feedback screen once its image has
 * loaded.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class RecommendImageAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Only the value 3 has an effect here: it allows the join button on the last row.
     */
    private int joinMode;

    public RecommendImageAdapter(Context context, List<String> data) {
        super(context, R.layout.item_recommend_image, data);
    }

    public void setJoinMode(int joinMode) {
        this.joinMode = joinMode;
    }

    @Override
    public void convert(final CommonViewHolder holder, final String item, int position) {
        ImageView iv_item_recommend_image =(ImageView) holder.findView(R.id.iv_item_recommend_image) ;
        final Button btn_join =(Button) holder.findView(R.id.btn_join) ;
        btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, FeedbackActivity.class));
            }
        });
        // The URL is stored on the view as the tag the target compares against; once the row is
        // rebound to another URL, late callbacks for the old one do nothing.
        iv_item_recommend_image.setTag(R.id.itemView_tag,item);
        // Hidden on every bind so a recycled row does not keep the button; only the target's
        // showBitmap can reveal it again.
        ViewHelper.hideViews(btn_join);
        // showButton is true only for the last position when joinMode is 3; with five images that
        // is position 4.
        ImageLoader.loadBitmapSkipCache(context, item, new ImageLoadTarget(iv_item_recommend_image, item,btn_join, data.size() - 1 == position && (joinMode==3)));
    }

    public static class ImageLoadTarget extends SimpleTarget {

        private ImageView image;
        private String tagValue;
        private boolean showButton;
        private Button button;

        /**
         * With this constructor button stays null and showButton false, so showBitmap never
         * touches the button.
         */
        public ImageLoadTarget(ImageView image, String tagValue) {
            this.image = image;
            this.tagValue = tagValue;
        }

        public ImageLoadTarget(ImageView image, String tagValue,Button button, boolean showButton) {
            this.image = image;
            this.tagValue = tagValue;
            this.showButton = showButton;
            this.button=button;
        }

        @Override
        public void onResourceReady(Object resource, GlideAnimation animation) {
            // Casts the result to Bitmap, so the loader must deliver a bitmap to this target.
            showBitmap((Bitmap) resource, animation);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Draws the bundled default picture while loading, sized the same way as the final
            // image.
            if (((String) image.getTag(R.id.itemView_tag)).equals(tagValue)) {

                //设置默认图片
                Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.icon_read_picture_default);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                int scaledWidth = AppUtils.computeScaledWidth(bitmap.getWidth(), bitmap.getHeight());

                // The value from computeScaledWidth is used as the layout height; layout params
                // are reassigned only when that height differs, otherwise only the bitmap is
                // swapped.
                if (layoutParams.height == scaledWidth) {
                    image.setImageBitmap(bitmap);
                } else {
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = scaledWidth;
                    image.setLayoutParams(layoutParams);
                    image.setImageBitmap(bitmap);
                }
            }
        }

        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            if (((String) image.getTag(R.id.itemView_tag)).equals(tagValue)) {
                LogUtils.debug("tag","isShowButton:"+showButton);
                if (showButton) {
                    ViewHelper.showViews(button);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                int scaledWidth = AppUtils.computeScaledWidth(bitmap.getWidth(), bitmap.getHeight());
                if (layoutParams.height == scaledWidth) {
                    image.setImageBitmap(bitmap);
                } else {
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = scaledWidth;
                    image.setLayoutParams(layoutParams);
                    image.setImageBitmap(bitmap);
                }
            }
        }
    }
}
