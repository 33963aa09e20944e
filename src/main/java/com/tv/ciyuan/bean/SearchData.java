/*
 * Holds the parsed search result list, with one SearchItem per entry.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchData {
    private List<SearchItem> list;

    public List<SearchItem> getList() {
        return list;
    }

    /**
     * Exposes six string fields (val, title, author, description, nowpassage, photopath) through
     * getters only, so its values come only from parsing a response.
     */
    public static class SearchItem {
        private String val;
        private String title;
        private String author;
        private String description;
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

        public String getDescription() {
            return description;
        }

        public String getNowpassage() {
            return nowpassage;
        }

        public String getPhotopath() {
            return photopath;
        }
    }
}
