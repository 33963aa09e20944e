package com.tv.ciyuan.readview;

/**
 * 阅读视图Listener
 */
public interface ReadViewListener {

    /**
     * 页码变化回调
     * @param chapter 章节
     * @param page 页码
     */
    void onPageChange(int chapter, int page);

    /** 章节变化回调 */
    void onChapterChange(int chapter);

    /** 章节加载回调 */
    void onChapterLoaded(int chapter);

    /** 中心点击回调 */
    void onCenterClick();

    /** 翻页回调 */
    void onPageTurn();
}
