/*
 * Maps the two content kinds to the integer codes returned by getType: 2 for pictures and 1 for
 * novels.
 */
package com.tv.ciyuan.enums;

/**
 * 内容类型枚举
 */
public enum ClassX {
    /**
     * 图片类型
     */
    PICTURE(2),
    /**
     * 小说类型
     */
    NOVEL(1);

    private int type;

    ClassX(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
