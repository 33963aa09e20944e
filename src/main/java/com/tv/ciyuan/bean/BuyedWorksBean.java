/*
 * Wraps one page of purchased works: page, then content, then the items. The fields have no
 * setters and are filled when the JSON is parsed. Both page and content are null when their keys
 * are missing, so callers check each level before reading items.
 */
package com.tv.ciyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 已购买/已包养作品（分页）。
 */
public class BuyedWorksBean {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String val;
            private String title;
            /**
             * "class" is a Java keyword, so Gson maps that JSON key onto classX.
             */
            @SerializedName("class")
            private String classX;
            private String photopath;
            /**
             * Start and end are kept as the server's strings. This class neither parses nor
             * compares them.
             */
            private String startime;
            private String endtime;
            /**
             * Serial state text, e.g. containing 连载 or 完结.
             */
            private String status;
            /**
             * Kept as a string, so any arithmetic needs parsing by the caller first.
             */
            private String count;
            private String nowpassage;

            public String getVal() {
                return val;
            }

            public String getTitle() {
                return title;
            }

            public String getClassX() {
                return classX;
            }

            public String getPhotopath() {
                return photopath;
            }

            public String getStartime() {
                return startime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getStatus() {
                return status;
            }

            public String getCount() {
                return count;
            }

            public String getNowpassage() {
                return nowpassage;
            }
        }
    }
}
