/*
 * Builds centered TextViews in code, either fully parameterized or with the theme color, theme
 * background and 5dp padding.
 */
package com.tv.ciyuan.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tv.ciyuan.R;

public class TextViewFactory {

    public static TextView createThemeTextView(Context context, String text, int orderTextSize) {
        // getDimension returns pixels as a float; the cast truncates it.
        return createTextView(context, text, orderTextSize, context.getResources().getColor(R.color.c_recommend_item_top_theme_textcolor), R.drawable.shape_button_theme_white, (int) context.getResources().getDimension(R.dimen.d_5dp));
    }

    public static TextView createTextView(Context context, String text, int orderTextSize, int textColor, int backgroundResource, int padding) {
        TextView tv_theme_order = new TextView(context);
        tv_theme_order.setText(text);
        tv_theme_order.setTextColor(textColor);
        tv_theme_order.setBackgroundResource(backgroundResource);
        // Size is in raw pixels, so callers pass px, not sp.
        tv_theme_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, orderTextSize);


        // Horizontal padding comes from the argument; top and bottom are fixed at 2dp.
        tv_theme_order.setPadding(padding, AppUtils.dipToPx(2.0F), padding, AppUtils
                .dipToPx(2.0F));
        tv_theme_order.setGravity(Gravity.CENTER);
        // The text doubles as the tag for identifying the view later.
        tv_theme_order.setTag(text);
        return tv_theme_order;
    }
}
