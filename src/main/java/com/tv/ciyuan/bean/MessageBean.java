/*
 * Holds one page of system messages, with the usual page-then-content nesting. Each level is null
 * when its key is missing.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 系统消息（分页）。
 */
public class MessageBean {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * A read-only message with title, text and time, all as strings.
         */
        public static class ContentBean {
            private String title;
            private String message;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
