/*
 * Glide module that sizes Glide's in-memory resource cache from the heap limit and makes the
 * bitmap pool larger than Glide's computed default; it registers no components.
 */
package com.tv.ciyuan.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {

    @Override public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // Memory cache takes an eighth of the maximum heap.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        LogUtils.debug("memoryCacheSize:"+memoryCacheSize);
        // LruResourceCache evicts the least recently used resources once memoryCacheSize bytes are
        // held.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // Scales the default pool by 1.2 and truncates, e.g. 10,000,000 bytes becomes 12,000,000.
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 1.2);
        LogUtils.debug("customBitmapPoolSize:"+customBitmapPoolSize);

        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
    }

    @Override public void registerComponents(Context context, Glide glide) {
    }
}
