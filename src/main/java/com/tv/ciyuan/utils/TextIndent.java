/*
 * Normalizes plain text into paragraphs that each start with a full-width indent.
 */
package com.tv.ciyuan.utils;

public class TextIndent {

    /**
     * 去掉空格，合并空行，并在每段前加两个全角空白的缩进
     */
    public static String indent(String setindent) {
        // One pass merges pairs, so three newlines in a row still leave one blank line.
        String content = setindent.replaceAll("[\u00a0]*", "")
                .replaceAll("[ ]*", "")
                .replace("\n\n", "\n")
                .replace("\n", "\n" + getIndent());
        return getIndent() + content;
    }

    /**
     * 两个中文宽度的全角空白
     */
    public static String getIndent() {
        return "　　";
    }
}
