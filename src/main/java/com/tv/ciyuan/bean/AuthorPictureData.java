/*
 * Holder for an author's profile and all of their works, handed to the detail screen. Unlike the
 * parsed beans, it has setters for both parts, so it is filled in code from the detail data. Any
 * field not set stays null.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 作者信息与作者的全部作品，由详情数据拼装后交给详情页。
 */
public class AuthorPictureData {
    private IndetailBean indetail;
    /**
     * Reuses RecommendData, the same item type as the work lists in DetailData.
     */
    private List<RecommendData> allpassage;

    public IndetailBean getIndetail() {
        return indetail;
    }

    public void setIndetail(IndetailBean indetail) {
        this.indetail = indetail;
    }

    public List<RecommendData> getAllpassage() {
        return allpassage;
    }

    public void setAllpassage(List<RecommendData> allpassage) {
        this.allpassage = allpassage;
    }

    /**
     * Profile strings for the author, each settable on its own. A value that is never set stays
     * null.
     */
    public static class IndetailBean {
        private String announcement;
        private String author;
        private String authorphoto;
        private String username;

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorphoto() {
            return authorphoto;
        }

        public void setAuthorphoto(String authorphoto) {
            this.authorphoto = authorphoto;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
