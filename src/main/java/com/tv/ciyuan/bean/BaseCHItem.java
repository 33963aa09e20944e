/*
 * Gson fills the text fields from a server book entry, while the two boolean flags are only set in
 * code; of the server fields, only val, authornumber and classX have setters for changing them
 * after parsing.
 */
package com.tv.ciyuan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 收藏（Collection）与阅读历史（History）列表共用的书籍条目。
 * isSelected/isVisible are list state of the bookshelf screens (edit mode and checked items), not
 * server fields; both are false by default.
 */
public class BaseCHItem {
    private String val;
    private String title;
    private String looked;
    private String nowpassage;
    private String photopath;
    /**
     * Chapter id of the last read chapter.
     */
    private String authornumber;
    /**
     * Gson reads the JSON key "class" into this field, because class is a reserved word in Java
     * and cannot name a field.
     */
    @SerializedName("class")
    private String classX;
    private boolean isSelected;
    private boolean isVisible;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getTitle() {
        return title;
    }

    public String getLooked() {
        return looked;
    }

    public String getNowpassage() {
        return nowpassage;
    }

    public String getPhotopath() {
        return photopath;
    }

    public String getAuthornumber() {
        return authornumber;
    }

    public void setAuthornumber(String authornumber) {
        this.authornumber = authornumber;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }
}
