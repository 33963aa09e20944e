/*
 * Holds one novel chapter's content and reading metadata: book and chapter titles, path, text,
 * prev and next numbers, a comment count and flags. The collected and download flags arrive as
 * strings and are read through isCollected and canDownload. Both treat only the exact string "1"
 * as true, so null, empty or any other value means false. Price starts at 39.00 unless a setter
 * replaces it.
 */
package com.tv.ciyuan.bean;

/**
 * 小说内容
 */
public class NovelDetailItem {
    private String collected;
    private String id;
    private String time;
    private String val;
    private String bookname;
    private String passagetitle;
    private String sectionpath;
    private String share;
    //    当前章节数
    private int next;
    //    当前总字数
    private String quatityword;
    /**
     * prev, next and comments are ints, so when unset they read as 0, where the string fields read
     * as null.
     */
    private int prev;
    private int comments;
    private String content;
    private String vipe;
    private String download;
    /**
     * Every new instance starts at 39.00; only setPrice, or whatever fills the fields directly,
     * changes it.
     */
    private double price = 39.00;

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public double getPrice() {
        return price;
    }

    public boolean canDownload() {
        // Putting the constant first makes a null download give false instead of throwing; "1" is
        // the only value that enables downloading.
        return "1".equals(download);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isCollected() {
        // Same rule as canDownload: only "1" means collected, while getCollected still returns the
        // raw string.
        return "1".equals(collected);
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public String getCollected() {
        return collected;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getVipe() {
        return vipe;
    }

    public void setVipe(String vipe) {
        this.vipe = vipe;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getPassagetitle() {
        return passagetitle;
    }

    public void setPassagetitle(String passagetitle) {
        this.passagetitle = passagetitle;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public String getSectionpath() {
        return sectionpath;
    }

    public void setSectionpath(String sectionpath) {
        this.sectionpath = sectionpath;
    }

    public String getQuatityword() {
        return quatityword;
    }

    public void setQuatityword(String quatityword) {
        this.quatityword = quatityword;
    }

    public int getPrev() {
        return prev;
    }

    public void setPrev(int prev) {
        this.prev = prev;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }
}
