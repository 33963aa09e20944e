package com.tv.ciyuan.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * Id of the image resource called name (e.g. "icon_top_1"), looked up among the mipmaps and
     * then the drawables; 0 if there is none.
     */
    public static int getDrawableIdByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }
}
