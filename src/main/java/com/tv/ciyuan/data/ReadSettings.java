package com.tv.ciyuan.data;

import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ScreenUtils;

/**
 * Reader settings kept in the app preferences: theme, font size (px), brightness (percent), the
 * auto-brightness flag and the last reading position of each book.
 */
public class ReadSettings {

    private static ReadSettings instance;

    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings();
        }
        return instance;
    }

    private PreferenceHelper prefs() {
        return PreferenceHelper.getInstance();
    }

    public void saveTheme(int theme) {
        prefs().putInt("readTheme", theme);
    }

    public int getThemeId() {
        return prefs().getInt("readTheme", 0);
    }

    public void saveFontSize(int size) {
        prefs().putInt("readFontSize", size);
    }

    /** Font size in px; 16dp until one is saved. */
    public int getFontSize() {
        return prefs().getInt("readFontSize", ScreenUtils.dpToPx(16));
    }

    public void saveBrightness(int brightness) {
        prefs().putInt("readBrightness", brightness);
    }

    /** Brightness in percent; the system brightness until one is saved. */
    public int getBrightness() {
        return prefs().getInt("readBrightness", (int) ScreenUtils.getScreenBrightness(MyApplication.getInstance()));
    }

    public boolean isAutoBrightness() {
        return prefs().getBoolean("readAutoBrightness", false);
    }

    public void setAutoBrightness(boolean auto) {
        prefs().putBoolean("readAutoBrightness", auto);
    }

    /** Saves {chapter, startPos, endPos} of the page being read. */
    public void saveReadProgress(String bookId, int chapter, int startPos, int endPos) {
        prefs().putInt(bookId + "-chapter", chapter)
                .putInt(bookId + "-startPos", startPos)
                .putInt(bookId + "-endPos", endPos);
    }

    /** {chapter, startPos, endPos}; chapter 1 from its start when nothing is saved. */
    public int[] getLastPosition(String bookId) {
        return new int[]{prefs().getInt(bookId + "-chapter", 1),
                prefs().getInt(bookId + "-startPos", 0),
                prefs().getInt(bookId + "-endPos", 0)};
    }
}
