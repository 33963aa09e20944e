/*
 * Holds a list of UpdateItem entries, each a set of seven string fields such as bookname, section
 * and moods behind plain accessors. UpdateItem is static and nested, so it needs no outer
 * instance. It applies no defaults or conversions, so an absent value reads as null, and
 * numeric-looking fields like moods stay text for the caller to parse.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 更新
 */
public class UpdateData {
    private List<UpdateItem> list;

    public List<UpdateItem> getList() {
        return list;
    }

    public void setList(List<UpdateItem> list) {
        this.list = list;
    }

    /**
     * Equality is not overridden, so two items with the same authornumber are still distinct
     * objects in lists and sets, unlike PictureChapterItem.
     */
    public static class UpdateItem {
        private String sectionphoto;
        private String bookname;
        private String val;
        private String authornumber;
        private String moods;
        private String section;
        private String totaltag;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getTotaltag() {
            return totaltag;
        }

        public void setTotaltag(String totaltag) {
            this.totaltag = totaltag;
        }

        public String getAuthornumber() {
            return authornumber;
        }

        public void setAuthornumber(String authornumber) {
            this.authornumber = authornumber;
        }

        public String getBookname() {
            return bookname;
        }

        public void setBookname(String bookname) {
            this.bookname = bookname;
        }

        public String getMoods() {
            return moods;
        }

        public void setMoods(String moods) {
            this.moods = moods;
        }

        public String getSectionphoto() {
            return sectionphoto;
        }

        public void setSectionphoto(String sectionphoto) {
            this.sectionphoto = sectionphoto;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }
    }
}
