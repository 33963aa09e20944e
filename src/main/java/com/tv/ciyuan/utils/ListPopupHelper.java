/*
 * Builds a PopupWindow holding a ListView of items, either plain text rows through a SimpleAdapter
 * or title-plus-icon rows through PopupItemAdapter, with the window as wide as the list measures.
 * Each build method (show, showWithHeight, showWithIcons, showWithIconsAndDivider) creates a new
 * list and popup and stores them in the fields, replacing any earlier ones, but none of them puts
 * the window on screen. Callers then attach a click listener with setOnItemClickListener, display
 * the window with showAtLocation and close it with dismiss. setOnItemClickListener needs a build
 * call first because listView starts null, while showAtLocation and dismiss do nothing until one
 * has run.
 */
package com.tv.ciyuan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.PopupItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListPopupHelper {
    /**
     * Map key under which buildTitleMaps stores each title and from which the SimpleAdapter reads
     * the text for R.id.tv_single, so both uses must agree.
     */
    private String titleKey = "title";
    private Context context;
    private ListView listView;
    private PopupWindow popupWindow;

    public ListPopupHelper(Context context) {
        this.context = context;
    }

    /**
     * Wraps each title in its own single-entry map, keeping list order, e.g. ["A","B"] gives
     * [{title=A},{title=B}]; an empty list gives an empty result.
     */
    public List<Map<String, String>> buildTitleMaps(List<String> titles) {
        List<Map<String, String>> titleMaps = new ArrayList<Map<String, String>>();
        Map<String, String> item = null;
        for (String title : titles) {
            item = new HashMap<String, String>();
            item.put(titleKey, title);
            titleMaps.add(item);
        }
        return titleMaps;
    }

    /**
     * Delegates to showWithHeight with the default divider color resource; like it, this only
     * builds the popup, and showAtLocation must be called to display it.
     */
    public void show(List<String> titles, Drawable background, int layoutId, int height,
                     PopupWindow.OnDismissListener onDismissListener) {
        showWithHeight(titles, background, R.color.c_my_line_color, layoutId, height,
                onDismissListener);
    }

    public void showWithHeight(List<String> titles, Drawable background, int lineColorId, final int layoutId,
                               int height, PopupWindow.OnDismissListener onDismissListener) {
        List<Map<String, String>> titleMaps = buildTitleMaps(titles);
        View contentView = LayoutInflater.from(context).inflate(R.layout.more_item_window, null);
        listView = (ListView) contentView.findViewById(R.id.listView_more_item);
        // lineColorId is a resource id loaded as a drawable and drawn as a 1dp divider between
        // rows.
        listView.setDivider(context.getResources().getDrawable(lineColorId));
        listView.setDividerHeight(AppUtils.dipToPx(1));
        popupWindow = new PopupWindow(contentView);
        popupWindow.setFocusable(true);
        SimpleAdapter adapter = new SimpleAdapter(context, titleMaps, layoutId, new String[] {titleKey},
                new int[] {R.id.tv_single});
        listView.setAdapter(adapter);
        // Measuring with 0,0 (unspecified specs) lets the list report the width its rows want, and
        // that width becomes the popup width; the height comes from the caller instead.
        listView.measure(0, 0);
        popupWindow.setWidth(listView.getMeasuredWidth());
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setAnimationStyle(R.style.popupwindow_redpackagehistory);
        popupWindow.setOutsideTouchable(true);
        // A null listener leaves the new popup without a dismiss callback.
        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    public void showWithIcons(List<String> titles, List<Integer> icons, Drawable background) {
        final int lineColorId = R.color.c_post_popup_window_bg_dividerline;
        showWithIconsAndDivider(titles, icons, background, lineColorId);

    }

    /**
     * Icon variant: PopupItemAdapter receives titles and icons as given, the height is fixed at
     * 135dp and no dismiss listener is set.
     */
    public void showWithIconsAndDivider(List<String> titles, List<Integer> icons, Drawable background,
                                        final int lineColorId) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.more_item_window, null);
        listView = (ListView) contentView.findViewById(R.id.listView_more_item);
        listView.setDivider(context.getResources().getDrawable(lineColorId));
        listView.setDividerHeight(AppUtils.dipToPx(1));
        popupWindow = new PopupWindow(contentView);
        popupWindow.setFocusable(true);
        PopupItemAdapter adapter =new PopupItemAdapter(context,titles,icons);
        listView.setAdapter(adapter);
        listView.measure(0, 0);
        popupWindow.setWidth(listView.getMeasuredWidth());
        popupWindow.setHeight(AppUtils.dipToPx(135));
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setAnimationStyle(R.style.popupwindow_redpackagehistory);
        popupWindow.setOutsideTouchable(true);


    }

    /**
     * Applies to the most recently built list, so it must follow a build call.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
