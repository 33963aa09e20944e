/*
 * One comment as parsed from JSON. Only the like count has a setter, so a screen can change zan
 * after parsing without reloading the list.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;

/**
 * 作品评论。Serializable, because it is passed as the "commentItem" Intent extra.
 */
public class CommentItem implements Serializable {

    /**
     * A fixed id keeps the "commentItem" extra deserializing to this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Comment id.
     */
    private String indexed;
    private String name;
    private String content;
    /**
     * Like count as a number string.
     */
    private String zan;
    /**
     * Reply count.
     */
    private int backcomments;
    /**
     * "0" means not VIP.
     */
    private String vipe;
    private String grade;
    private String personphoto;
    private String time;

    public String getIndexed() {
        return indexed;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public int getBackcomments() {
        return backcomments;
    }

    public String getVipe() {
        return vipe;
    }

    public String getGrade() {
        return grade;
    }

    public String getPersonphoto() {
        return personphoto;
    }

    public String getTime() {
        return time;
    }
}
