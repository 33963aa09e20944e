package com.tv.ciyuan.listener;

/**
 * 提交评论，由评论页的宿主实现。
 */
public interface CommentSubmitListener {
    void submitComment(String content);

    /**
     * Shows that submitting a comment failed.
     */
    void showSectionsErrorComment(String code, String msg);
}
