package com.tv.ciyuan.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as the app meets it: the picker's query answers the pictures (one
 * album); the platform's scan of a camera output file (done on starting the camera) adds the file
 * and answers its content URI.
 */
public class Gallery extends ContentProvider {
    static final List<String> PATHS = new ArrayList<>();

    @Override
    public Bundle call(String method, String path, Bundle extras) {
        if (!PATHS.contains(path)) {
            PATHS.add(path);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(PATHS.indexOf(path) + 1)));
        return out;
    }

    /** The file behind a content URI this store answered. */
    static String path(Uri uri) {
        return PATHS.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < PATHS.size(); i++) {
            cursor.addRow(new Object[]{String.valueOf(i + 1), PATHS.get(i), "1", "Camera"});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
