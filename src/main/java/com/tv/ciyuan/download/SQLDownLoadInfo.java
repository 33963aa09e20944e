/*
 * Stores one download task as a LitePal row: the task id, source url, save path and name, total
 * and downloaded sizes, and the bookId, chapterId and classX it belongs to. It has only plain
 * getters and setters; the download code fills in and reads back the fields.
 */
package com.tv.ciyuan.download;

import org.litepal.crud.DataSupport;

/**
 * 一个下载任务的记录：地址、保存位置与进度，按 url 存取
 */
public class SQLDownLoadInfo extends DataSupport {
    private String taskID;
    private String url;
    private String filePath;
    private String fileName;
    private long fileSize;
    /**
     * Progress is downloadSize against fileSize in the same unit: for example, 512 of 2048 is 25%.
     * While fileSize is still 0 there is no ratio to compute.
     */
    private long downloadSize;
    private String bookId;
    private String chapterId;
    private String classX = ""; // a file of no work (the update package) has no type

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }
}
