/*
 * Describes one work with its display text, images, author, counters and flags, and is
 * Serializable with a fixed serialVersionUID. Most fields are plain strings behind accessors.
 * Three getters, for classX, urge and moped, replace a null or empty value with a default and
 * store it back into the field. The first read therefore changes the object, and later reads and
 * serialization see the default.
 */
package com.tv.ciyuan.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tv.ciyuan.enums.ClassX;

import java.io.Serializable;

public class RecommendData implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -8753488329515101838L;
    private String announcement;
    private String theme;
    private String photopath;
    private String moods;
    private String status;
    private String collected;
    private String applookphoto;
    private String author;
    private String time;
    private String title;
    private String totaltag;
    private String urge;
    private String description;
    /**
     * The JSON key is class, which Java reserves as a keyword, so Gson maps that key onto this
     * field through the annotation.
     */
    @SerializedName("class")
    private String classX;
    private String collection;
    private String authorphoto;
    private String included;
    private String moped;
    private String gift;
    private String share;
    private String val;
    /**
     * Subtitle of a work in the author's works list.
     */
    private String planed;

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme() {
        return theme;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }

    public String getPhotopath() {
        return photopath;
    }

    public String getMoods() {
        return moods;
    }

    public void setMoods(String moods) {
        this.moods = moods;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public String getApplookphoto() {
        return applookphoto;
    }

    public void setApplookphoto(String applookphoto) {
        this.applookphoto = applookphoto;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotaltag() {
        return totaltag;
    }

    public void setTotaltag(String totaltag) {
        this.totaltag = totaltag;
    }

    public void setUrge(String urge) {
        this.urge = urge;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClassX() {
        // TextUtils.isEmpty treats null and "" alike, so either one becomes the type of
        // ClassX.PICTURE as a decimal string, which is written back to classX.
        if (TextUtils.isEmpty(classX)){
            classX = String.valueOf(ClassX.PICTURE.getType());
        }
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getUrge() {
        // A null or empty urge becomes "0" and is saved, so callers always get a non-empty string
        // until setUrge replaces it.
        if (TextUtils.isEmpty(urge)){
            urge = "0";
        }
        return urge;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCollection() {
        return collection;
    }

    public void setAuthorphoto(String authorphoto) {
        this.authorphoto = authorphoto;
    }

    public String getAuthorphoto() {
        return authorphoto;
    }

    public void setIncluded(String included) {
        this.included = included;
    }

    public String getIncluded() {
        return included;
    }

    public void setMoped(String moped) {
        this.moped = moped;
    }

    public String getMoped() {
        // Same rule as getUrge: a null or empty moped is replaced by "0" and kept in the field.
        if (TextUtils.isEmpty(moped)){
            moped = "0";
        }
        return moped;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getGift() {
        // Unlike urge and moped, gift gets no default, so a missing value returns null.
        return gift;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShare() {
        return share;
    }

    public String getVal() {
        // val and planed have getters only, so they are set only by whatever fills fields
        // directly.
        return val;
    }

    public String getPlaned() {
        return planed;
    }
}
