/*
 * Carries a single integer moods value through a plain getter and setter.
 */
package com.tv.ciyuan.bean;

/**
 * 心情更新bean
 */
public class MoodsData {
    private int moods;

    public int getMoods() {
        return moods;
    }

    public void setMoods(int moods) {
        this.moods = moods;
    }
}
