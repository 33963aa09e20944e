/*
 * Describes one book being downloaded, is stored through LitePal and is Serializable. It holds a
 * list of Chapter objects, each of which can point back to a DownloadBean, plus selection and
 * visibility flags for the UI.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 当前下载书籍的bean类
 *
 */

public class DownloadBean extends DataSupport implements Serializable{
    private static final long serialVersionUID = 4516280555071550626L;
    public String bookId;
    public String bookName; // 下载书籍的名称
    public String photoPath; // 下载书籍的封面
    public String classX; // 当前下载书籍的类型（免费 推荐 vip）；
    public int status; // 书籍状态
    private boolean isSelected;
    private boolean isVisible;
    /**
     * Starts as an empty ArrayList, so getChapters is non-null until setChapters is given null;
     * the setter keeps the given list reference.
     */
    private List<Chapter> chapters = new ArrayList<>();

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    @Override
    public String toString() {
        // Includes the chapters, so the output grows with the chapter count; Chapter.toString
        // leaves out its downloadBean, so printing does not loop back here.
        return "DownloadBean{" +
                "status=" + status +
                ", bookId='" + bookId + '\'' +
                ", chapters=" + chapters +
                ", bookName='" + bookName + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", classX='" + classX + '\'' +
                "} " + super.toString();
    }
}
