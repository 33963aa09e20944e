/*
 * Describes one chapter of a book, is stored through LitePal's DataSupport and is Serializable so
 * it can be passed whole. It links back to its DownloadBean and carries selection and visibility
 * flags for the UI. Identity is the pair chapterId and bookId: equals and hashCode use only these
 * two, so instances with the same pair are equal whatever their status or size.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 书籍的章节，该书内所有文章的数据。
 *
 */

public class Chapter extends DataSupport implements Serializable {
    private static final long serialVersionUID = 2810986269580511205L;
    public String chapterId;
    public String bookId;
    public String section;
    public String ordered;
    public String classX;
    public int status;
    public long size;
    public long downloadImageIndex;
    public String passageTitle;
    public long totalImgSize;
    private DownloadBean downloadBean;
    private boolean isSelected;
    private boolean isVisible;
    private String sectionpath;

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSectionpath(String sectionpath) {
        this.sectionpath = sectionpath;
    }

    public String getSectionpath() {
        return sectionpath;
    }

    public void setDownloadBean(DownloadBean downloadBean) {
        this.downloadBean = downloadBean;
    }

    public DownloadBean getDownloadBean() {
        return downloadBean;
    }

    @Override
    public String toString() {
        return "Chapter{" +
                "chapterId='" + chapterId + '\'' +
                ", status=" + status +
                ", size=" + size +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Chapter chapter = (Chapter) o;

        // This instance's chapterId and bookId must be non-null, or the call throws
        // NullPointerException.
        return chapterId.equals(chapter.chapterId) && bookId.equals(chapter.bookId);

    }

    @Override
    public int hashCode() {
        // Combines the same two ids as equals with the usual 31 multiplier, so equal chapters hash
        // alike; ids hashing to 2 and 5 give 31*2+5 = 67.
        int result = chapterId.hashCode();
        result = 31 * result + bookId.hashCode();
        return result;
    }
}
