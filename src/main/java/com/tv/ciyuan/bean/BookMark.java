/*
 * Stores a bookmark position as chapter, startPos and endPos plus text; desc defaults to an empty
 * string, not null.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;

public class BookMark implements Serializable {

    /**
     * chapter : 0
     * title :
     * startPos : 0
     * endPos : 1
     * desc :
     */

    public int chapter;
    public String title;
    public int startPos;
    public int endPos;
    public String desc = "";

}
