package com.tv.ciyuan.bean;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * LitePal 阅读记录：每本书（bookId）一行，记录最后阅读的章节与进度。
 * The field names are the column names the callers query and update (bookId, bookName, chapterId,
 * readProgress, section, telephone, passageTitle). Serializable, because it is passed as the
 * "readRecordBean" Intent extra.
 */
public class ReadRecordBean extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;
    private String bookId;
    private String bookName;
    private String chapterId;
    /**
     * 1-based chapter number as a string.
     */
    private String readProgress;
    private String section;
    private String telephone;
    private String passageTitle;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getReadProgress() {
        return readProgress;
    }

    public void setReadProgress(String readProgress) {
        this.readProgress = readProgress;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPassageTitle(String passageTitle) {
        this.passageTitle = passageTitle;
    }
}
