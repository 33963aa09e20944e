/*
 * Holds one page of replies to a comment, with the usual page-then-content nesting. Each reply
 * points back to its comment through indexed. As with CommentItem, only zan has a setter, so a
 * like can be applied to a reply after parsing.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 评论回复列表（分页）。
 */
public class CommentReplyData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<CommentReplyItem> content;

        public List<CommentReplyItem> getContent() {
            return content;
        }

        public static class CommentReplyItem {
            /**
             * Reply id.
             */
            private String id;
            /**
             * Id of the comment replied to.
             */
            private String indexed;
            private String nickname;
            /**
             * Reply header ("who to whom"), shown as HTML.
             */
            private String saytosay;
            private String content;
            /**
             * Kept as the server's string. Nothing here parses or reformats it.
             */
            private String time;
            /**
             * Like count as a number string.
             */
            private String zan;

            public String getId() {
                return id;
            }

            public String getIndexed() {
                return indexed;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSaytosay() {
                return saytosay;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getZan() {
                return zan;
            }

            public void setZan(String zan) {
                this.zan = zan;
            }
        }
    }
}
