/*
 * Holds one picture chapter's detail as an InfoBean of metadata plus imgs, a list of strings.
 * InfoBean's collected and download flags arrive as strings and are read through isCollected and
 * canDownload, where only "1" counts as true. Its prev, next and comments fields are ints that
 * read 0 when unset, and price starts at 39.00.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class PictureDetailData {
    /**
     * Left null when nothing sets it; getInfo supplies no default, so callers get null in that
     * case.
     */
    private InfoBean info;
    /**
     * Kept exactly as given, with no copy and no null replacement, so an absent list stays null
     * rather than empty.
     */
    private List<String> imgs;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * Static nested, so instances need no enclosing PictureDetailData.
     */
    public static class InfoBean {
        private String collected;
        private String time;
        private String share;
        private String val;
        private String vipe;
        private String title;
        private String numbers;
        private int next;
        private String section;
        private int prev;
        private int comments;
        private String download;
        /**
         * Every new InfoBean starts at 39.00; only setPrice, or whatever fills the fields
         * directly, replaces it.
         */
        private double price = 39.00;

        public void setPrice(double price) {
            this.price = price;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public double getPrice() {
            return price;
        }

        public boolean canDownload() {
            // The constant-first comparison makes a null download give false rather than an
            // exception.
            return "1".equals(download);
        }

        public boolean isCollected() {
            // Same "1"-only test for collected; getCollected still returns the raw string.
            return "1".equals(collected);
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public String getCollected() {
            return collected;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getVipe() {
            return vipe;
        }

        public void setVipe(String vipe) {
            this.vipe = vipe;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public int getPrev() {
            return prev;
        }

        public void setPrev(int prev) {
            this.prev = prev;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }
    }
}
