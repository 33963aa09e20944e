/*
 * Wraps one page of works in a category, with the same page-then-content nesting as the other
 * paged beans. The items are read-only and filled from JSON. page or content is null when its key
 * is missing.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 分类作品列表（分页）。
 */
public class ClassifyData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ClassifyItem> content;

        public List<ClassifyItem> getContent() {
            return content;
        }

        public static class ClassifyItem {
            private String val;
            private String title;
            private String author;
            /**
             * Kept as the server's text, not as a number.
             */
            private String nowpassage;
            private String photopath;

            public String getVal() {
                return val;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getNowpassage() {
                return nowpassage;
            }

            public String getPhotopath() {
                return photopath;
            }
        }
    }
}
