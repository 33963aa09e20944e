/*
 * Holds two chapter lists of PictureChapterItem, asc and desc; nothing here keeps them consistent
 * with each other, so each is read as delivered.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 章节bean
 */
public class PictureChapter {
    private List<PictureChapterItem> asc;
    private List<PictureChapterItem> desc;

    public void setAsc(List<PictureChapterItem> asc) {
        this.asc = asc;
    }

    public List<PictureChapterItem> getAsc() {
        return asc;
    }

    public void setDesc(List<PictureChapterItem> desc) {
        this.desc = desc;
    }

    public List<PictureChapterItem> getDesc() {
        return desc;
    }
}
