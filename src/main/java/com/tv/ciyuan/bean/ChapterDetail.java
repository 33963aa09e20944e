/*
 * Stores a chapter's number, ordered value, book id and a response string through LitePal.
 */
package com.tv.ciyuan.bean;

import org.litepal.crud.DataSupport;

public class ChapterDetail extends DataSupport {
    private String number; // 每个章节的编号
    private String ordered; // 人气
    private String bookId;

    /**
     * Kept as one opaque string; nothing here parses it.
     */
    private String response;

    /**
     * The accessors are named setNumbers and getNumbers while the field is number, so callers must
     * use the plural names.
     */
    public void setNumbers(String number) {
        this.number = number;
    }

    public String getNumbers() {
        return number;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getBookId() {
        return bookId;
    }

    public String getResponse() {
        return response;
    }
}
