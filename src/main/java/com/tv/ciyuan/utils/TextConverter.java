package com.tv.ciyuan.utils;

import android.text.Html;

public class TextConverter {

    /**
     * Chapter text as sent by the server (HTML: &lt;p&gt;, &lt;br&gt;, entities) to plain text with
     * line breaks.
     */
    public static String convert(String s) {
        return Html.fromHtml(s).toString();
    }
}
