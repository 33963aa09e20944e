package com.tv.ciyuan.enums;

/**
 * 首页底部标签；value 为该页在 MainActivity 的 fragment 数组中的下标。
 */
public enum FragmentType {
    HOME(0),
    BOOKSHELVES(1),
    MY(2);

    private int value;

    FragmentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
