/*
 * Stored through LitePal, pairing a bookId with a commentId.
 */
package com.tv.ciyuan.bean;

import org.litepal.crud.DataSupport;

public class CommentZanRecord extends DataSupport {
    public String bookId;
    public String commentId;
}
