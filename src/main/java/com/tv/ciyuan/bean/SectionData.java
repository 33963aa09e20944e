/*
 * Wraps a PictureChapterItem list in a field named list, the same shape as NovelChaptersData.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 下载章节集合
 * 套层皮是因为跟图片接口公用一个所以没法取名=-=
 */
public class SectionData {
    private List<PictureChapterItem> list;

    public List<PictureChapterItem> getList() {
        return list;
    }

    public void setList(List<PictureChapterItem> list) {
        this.list = list;
    }

}
