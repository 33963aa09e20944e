package com.tv.ciyuan.readview;

/** 电子书翻页状态
 */
public enum BookStatus {

    NO_PRE_PAGE, // 没有上一页
    NO_NEXT_PAGE, // 没有下一页
	PRE_CHAPTER_LOAD_FAILURE,  // 加载上一章失败
	NEXT_CHAPTER_LOAD_FAILURE, //加载下一章失败
    /**
     * Only LOAD_SUCCESS lets BaseReadView go on with a page turn.
     */
    LOAD_SUCCESS //加载成功
}
