package com.tv.ciyuan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;

/**
 * Glide 3 wrapper. host is the caller's support Fragment, Activity or Context, so that loads follow
 * its lifecycle. "SkipCache" loads keep the image out of the memory cache (large pages and
 * backgrounds that are shown once).
 */
public class ImageLoader {

    private static RequestManager with(Object host) {
        if (host instanceof Fragment) {
            return Glide.with((Fragment) host);
        } else if (host instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) host);
        } else if (host instanceof Activity) {
            return Glide.with((Activity) host);
        }
        return Glide.with((Context) host);
    }

    /** Loads the image as it is, scaled by the ImageView's own scaleType. */
    public static void loadPlain(Object host, String url, ImageView iv) {
        with(host).load(url).into(iv);
    }

    public static void loadSkipCache(Object host, String url, ImageView iv) {
        with(host).load(url).skipMemoryCache(true).into(iv);
    }

    public static void loadCenterCrop(Object host, String url, ImageView iv) {
        with(host).load(url).centerCrop().into(iv);
    }

    public static void loadCenterCropSkipCache(Object host, String url, ImageView iv) {
        with(host).load(url).centerCrop().skipMemoryCache(true).into(iv);
    }

    /** Center crop with the default head icon shown while loading and on failure. */
    public static void loadPlaceholderCenterCrop(Object host, String url, ImageView iv) {
        with(host).load(url).centerCrop().placeholder(R.mipmap.icon_un_login_icon)
                .error(R.mipmap.icon_un_login_icon).into(iv);
    }

    /** Rounded at the usual 5dp, with the default picture shown while loading and on failure. */
    public static void loadDefaultRounded(Object host, String url, ImageView iv) {
        with(host).load(url).transform(new RoundedCorners(AppUtils.dipToPx(5.0F)))
                .placeholder(R.mipmap.icon_read_picture_default)
                .error(R.mipmap.icon_read_picture_default).into(iv);
    }

    /** radius is in pixels. */
    public static void loadRounded(Object host, String url, ImageView iv, int radius) {
        with(host).load(url).transform(new RoundedCorners(radius)).into(iv);
    }

    public static void loadRoundedSkipCache(Object host, String url, ImageView iv, int radius) {
        with(host).load(url).transform(new RoundedCorners(radius)).skipMemoryCache(true).into(iv);
    }

    public static void loadCenterCropRounded(Object host, String url, ImageView iv, int radius) {
        with(host).load(url).transform(new CenterCrop(MyApplication.getInstance()), new RoundedCorners(radius))
                .into(iv);
    }

    /** Delivers the decoded Bitmap to target instead of an ImageView. */
    public static void loadBitmap(Object host, String url, Target<Bitmap> target) {
        with(host).load(url).asBitmap().into(target);
    }

    public static void loadBitmapSkipCache(Object host, String url, Target<Bitmap> target) {
        with(host).load(url).asBitmap().skipMemoryCache(true).into(target);
    }

    /** path is a local file; it is neither memory- nor disk-cached, the file itself is the copy. */
    public static void loadFileBitmap(Object host, String path, Target<Bitmap> target) {
        with(host).load(path).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }

    /** Draws the bitmap with its corners rounded by radius pixels. */
    private static class RoundedCorners extends BitmapTransformation {
        private final int radius;

        RoundedCorners(int radius) {
            super(MyApplication.getInstance());
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.tv.ciyuan.RoundedCorners" + radius;
        }
    }
}
