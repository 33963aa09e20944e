package com.tv.ciyuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.tv.ciyuan.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap getBitmap(Integer resId) {
        return BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), resId);
    }

    /**
     * Starts the camera writing a new jpg under FileUtils.getCameraImagePath and returns that
     * file's path; the photo is there once requestCode comes back with RESULT_OK.
     */
    public static String takePhoto(Activity activity, int requestCode) {
        File file = newPhotoFile(activity);
        activity.startActivityForResult(cameraIntent(file), requestCode);
        return file.getAbsolutePath();
    }

    /** Same as takePhoto(Activity, int), with the result going to the fragment. */
    public static String takePhoto(Fragment fragment, int requestCode) {
        File file = newPhotoFile(fragment.getActivity());
        fragment.startActivityForResult(cameraIntent(file), requestCode);
        return file.getAbsolutePath();
    }

    private static File newPhotoFile(Context context) {
        return new File(FileUtils.getCameraImagePath(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private static Intent cameraIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * A blurred copy for a background: the bitmap is shrunk to an eighth of the view's size (of its
     * own size while the view is not laid out yet) and box-blurred; the view scales it back up.
     */
    public static Bitmap blur(Bitmap bmp, ImageView view) {
        int width = view.getWidth() > 0 ? view.getWidth() : bmp.getWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : bmp.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bmp, Math.max(1, width / 8), Math.max(1, height / 8), true)
                .copy(Bitmap.Config.ARGB_8888, true);
        int w = small.getWidth(), h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, w, h, 3, true);
            boxBlur(pixels, w, h, 3, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** Averages each pixel with radius neighbours along rows (horizontal) or columns. */
    private static void boxBlur(int[] pixels, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** A copy of bmp with corners rounded by pixels. */
    public static Bitmap toRoundCorner(Bitmap bmp, int pixels) {
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), pixels, pixels, paint);
        return output;
    }

    /** Decodes a picture file, halving its size until it is no larger than the screen. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= ScreenUtils.getScreenWidth()
                || options.outHeight / (sample * 2) >= ScreenUtils.getScreenHeight()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes bmp as a jpg named after the file name of name into the app's cache dir and returns
     * the new file's path (null if it could not be written). The source file is left alone.
     */
    public static String saveBitmap(Context context, String name, Bitmap bmp) {
        File file = new File(context.getCacheDir(), new File(name).getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** PNG bytes of bmp (e.g. a share thumbnail); recycle frees bmp afterwards. */
    public static byte[] compressToBytes(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
