/*
 * Supplies views to the tagcloudlib 3D tag cloud. Each view is a white, centered TextView labeled
 * by position, which logs and toasts its index when tapped. Popularity cycles from 0 to 6 by
 * position, and the library's theme color is applied as the view background.
 */
package com.tv.ciyuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3d标签云的适配器
 */

public class TagCloudAdapter extends TagsAdapter {
    private List<String> tags=new ArrayList<>();
    public TagCloudAdapter(String...tags){
       this.tags.clear();
        // The stored strings only set getCount. getView labels each view "No." + position, not
        // with the tag text.
        Collections.addAll(this.tags, tags);
    }
    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public View getView(final Context context, final int position, ViewGroup viewGroup) {
        // Builds a new view on each call; nothing is recycled.
        TextView textView = new TextView(context);
        textView.setText("No." + position);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Click", "Tag " + position + " clicked.");
                Toast.makeText(context, "Tag " + position + " clicked", Toast.LENGTH_SHORT).show();
            }
        });
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    @Override
    public int getPopularity(int position) {
        // Example: position 9 gives 9 % 7 = 2.
        return position % 7;
    }

    @Override
    public void onThemeColorChanged(View view, int color) {
        view.setBackgroundColor(color);
    }
}
