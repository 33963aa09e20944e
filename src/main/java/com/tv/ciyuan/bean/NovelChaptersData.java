/*
 * Holds a novel's complete chapter list as PictureChapterItem entries behind one getter and
 * setter.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 小说章节bean
 * 包含所有章节列表
 */
public class NovelChaptersData {
    private List<PictureChapterItem> list;

    public List<PictureChapterItem> getList() {
        return list;
    }

    public void setList(List<PictureChapterItem> list) {
        this.list = list;
    }
}
