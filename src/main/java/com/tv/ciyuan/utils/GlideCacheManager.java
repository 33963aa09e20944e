package com.tv.ciyuan.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Size and clearing of Glide's caches (memory and the disk cache under the app's cache dir).
 */
public class GlideCacheManager {
    private static GlideCacheManager instance = new GlideCacheManager();

    public static GlideCacheManager getInstance() {
        return instance;
    }

    /** Memory is cleared at once (main thread), the disk cache on a worker thread. */
    public void clearAllCache(Context context) {
        final Context appContext = context.getApplicationContext();
        Glide.get(appContext).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    /** Drops the images held in memory; must run on the main thread. */
    public void clearMemory2(Context context) {
        Glide.get(context).clearMemory();
    }

    /** Size of Glide's disk cache, e.g. "12M". */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return AppUtils.formatFileSize(dir == null ? 0 : (long) getFileSize(dir));
    }

    /** Bytes of a file, or of everything under a directory. */
    public double getFileSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        double size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
