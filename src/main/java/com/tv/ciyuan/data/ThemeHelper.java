/*
 * Maps reading-theme codes 0 to 6 to a background, either set on a view as a drawable or drawn
 * into a full-screen bitmap. Theme 3 is the only one that uses a decoded image in the bitmap path;
 * every other theme fills the bitmap with a color resource.
 */
package com.tv.ciyuan.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.ScreenUtils;

public class ThemeHelper {
    
    public static void applyThemeBackground(int theme, View view) {
        // Any code outside 0 to 6 leaves the view's current background as it is.
        switch (theme) {
            case 0:
                view.setBackgroundResource(R.drawable.theme_white_bg);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.theme_yellow_bg);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.theme_green_bg);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.theme_leather_bg);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.theme_gray_bg);
                break;
            case 5:
                view.setBackgroundResource(R.drawable.theme_night_bg);
                break;
            case 6:
                view.setBackgroundResource(R.drawable.theme_gray_dark_bg);
                break;
        }
    }
    
    public static Bitmap createThemeBitmap(int theme) {
        // ARGB_8888 takes 4 bytes per pixel, so a 1080×1920 screen costs about 8.3 MB. The bitmap
        // starts fully transparent and stays that way for codes outside 0 to 6.
        Bitmap finalBitmap = Bitmap.createBitmap(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight(),
                Bitmap.Config.ARGB_8888);
        switch (theme) {
            case 0:
                finalBitmap.eraseColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.read_theme_white));
                break;
            case 1:
                finalBitmap.eraseColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.read_theme_yellow));
                break;
            case 2:
                finalBitmap.eraseColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.read_theme_green));
                break;
            case 3:
                // Replaces the screen-sized bitmap with the decoded drawable, so this theme's
                // result has the drawable's own dimensions, not the screen's.
                finalBitmap = BitmapFactory.decodeResource(
                        MyApplication.getInstance().getResources(),
                        R.drawable.theme_leather_bg);
                break;
            case 4:
                finalBitmap.eraseColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.read_theme_gray));
                break;
            case 5:
                finalBitmap.eraseColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.read_theme_night));
                break;
            case 6:
                finalBitmap.eraseColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.c_read_bg));
                break;
        }
        return finalBitmap;
    }
}
