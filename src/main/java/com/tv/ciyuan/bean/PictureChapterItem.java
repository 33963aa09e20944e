/*
 * Describes one chapter of a work, used for both picture and novel chapter lists, together with
 * its local download state. Server-side fields such as titles, path, price and string flags sit
 * beside local ones: the split file name and size, downloadStatus and position. Equality and
 * hashing use authornumber alone. As a result, two items with the same authornumber count as the
 * same chapter in sets, maps and list lookups even when every other field differs.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;

/**
 * 单章节bean
 */
public class PictureChapterItem implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the fields remain compatible;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 4529368592412262768L;
    private String sectionphoto;
    private String id;
    private String section;
    private String passagetitle;
    private String authornumber;
    private boolean isBigChapter;
    private String download;
    private String sectionpath;
    private String vipe;
    private String time;
    private String bookname;
    //    切割后的大小
    private int size;
    //    切割后的路径
    private String fileName;
    //    0:未下载，1；已下载， 2：带更新
    private int downloadStatus;
    //    默认价
    private double price = 39.00;
    private int comments;
    private String collected;
    /**
     * Stored only through setPosition and getPosition; nothing in this class ties it to the item's
     * place in any list.
     */
    private int position;
    private String share;

    public boolean isCollected() {
        // Only the exact string "1" counts as true; null or anything else gives false without
        // throwing.
        return "1".equals(collected);
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShare() {
        return share;
    }

    public boolean canDownload() {
        // Same "1"-only rule as isCollected, applied to the download flag.
        return "1".equals(download);
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDownload() {
        return download;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAuthornumber() {
        return authornumber;
    }

    public void setAuthornumber(String authornumber) {
        this.authornumber = authornumber;
    }

    public String getVipe() {
        return vipe;
    }

    public void setVipe(String vipe) {
        this.vipe = vipe;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSectionphoto() {
        return sectionphoto;
    }

    public void setSectionphoto(String sectionphoto) {
        this.sectionphoto = sectionphoto;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassagetitle() {
        return passagetitle;
    }

    public void setPassagetitle(String passagetitle) {
        this.passagetitle = passagetitle;
    }

    public boolean isBigChapter() {
        return isBigChapter;
    }

    public void setBigChapter(boolean bigChapter) {
        isBigChapter = bigChapter;
    }

    public String getSectionpath() {
        return sectionpath;
    }

    public void setSectionpath(String sectionpath) {
        this.sectionpath = sectionpath;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PictureChapterItem item = (PictureChapterItem) o;

        // Compares authornumber only and treats two null values as equal; because it checks
        // getClass rather than instanceof, a subclass instance never equals a PictureChapterItem.
        return authornumber != null ? authornumber.equals(item.authornumber) : item.authornumber == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: it hashes authornumber alone and maps null to 0, so equal items always
        // share a bucket.
        return authornumber != null ? authornumber.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints only section, so two different chapters with the same section look alike in logs.
        return "PictureChapterItem{" +
                "section='" + section + '\'' +
                '}';
    }
}
