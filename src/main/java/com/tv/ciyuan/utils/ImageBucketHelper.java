package com.tv.ciyuan.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tv.ciyuan.bean.ImageBucket;
import com.tv.ciyuan.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's photo albums, read from the media store: one bucket per folder, newest picture
 * first, so the first bucket is the album with the latest photo (usually the camera's).
 */
public class ImageBucketHelper {
    private static ImageBucketHelper instance;
    private Context context;
    private ArrayList<ImageBucket> buckets;

    public static synchronized ImageBucketHelper getInstance() {
        if (instance == null) {
            instance = new ImageBucketHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Scans the media store on the first call and when refresh is true, else returns the last scan. */
    public ArrayList<ImageBucket> getBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                ImageBucket bucket = map.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(3);
                    bucket.imageList = new ArrayList<>();
                    map.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                bucket.imageList.add(item);
                bucket.count++;
            }
            cursor.close();
        }
        buckets = new ArrayList<>(map.values());
        return buckets;
    }
}
