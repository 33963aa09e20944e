/*
 * Stand-in for the TagCloudView library (com.moxun.tagcloudlib), which is not served; this is not
 * the real library, only what the app uses. Supplies the tags a TagCloudView shows.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {

    /** Number of tags. */
    public abstract int getCount();

    /** A new view for the tag at position; parent is the TagCloudView it is added to. */
    public abstract View getView(Context context, int position, ViewGroup parent);

    /** Weight of the tag (0 or more): more popular tags get a darker theme color. */
    public abstract int getPopularity(int position);

    /** Called whenever the color the cloud gives a tag's view changes (with its depth, on rotation). */
    public abstract void onThemeColorChanged(View view, int themeColor);
}
