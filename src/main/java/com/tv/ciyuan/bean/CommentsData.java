/*
 * Holds one page of comments.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 作品评论列表（分页）；totalElements 为全部评论数。
 */
public class CommentsData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<CommentItem> content;
        /**
         * Counts every comment, so it can be larger than the size of content. It is 0 when the key
         * is missing.
         */
        private int totalElements;

        public List<CommentItem> getContent() {
            return content;
        }

        public int getTotalElements() {
            return totalElements;
        }
    }
}
