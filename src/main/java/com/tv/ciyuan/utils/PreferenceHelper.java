/*
 * Process-wide wrapper around one SharedPreferences file: getters read it, and setters write and
 * commit right away, returning the helper so calls can be chained. init must run before
 * getInstance, which returns null until then; calling init again replaces the instance with one
 * bound to the newly named file.
 */
package com.tv.ciyuan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tv.ciyuan.enums.ClassX;

public class PreferenceHelper {
    private static PreferenceHelper instance;

    private PreferenceHelper() {

    }

    public static void init(Context context,String preferenceName,int mode)
    {
        instance=new PreferenceHelper();
        instance.context=context;
        instance.preferences=instance.context.getSharedPreferences(preferenceName,mode);
        // One editor is created here and reused by every put and remove; each of them commits its
        // single change at once.
        instance.editor=instance.preferences.edit();
    }
    public static synchronized PreferenceHelper getInstance(){
        return instance;
    }

    public Context context;

    public SharedPreferences preferences;

    public SharedPreferences.Editor editor;

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean getBooleanOrFalse(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public PreferenceHelper putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }

    public PreferenceHelper putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public PreferenceHelper putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public PreferenceHelper remove(String key) {
        editor.remove(key);
        editor.commit();
        return this;
    }
    /**
     * Stored as an int under "pictureOrNovel"; until setPictureOrNovel writes a value, the PICTURE
     * type's value is returned.
     */
    public int getPictureOrNovel() {
        return getInt("pictureOrNovel",ClassX.PICTURE.getType());
    }

    public void setPictureOrNovel(int classType) {
         putInt("pictureOrNovel",classType);
    }
}
