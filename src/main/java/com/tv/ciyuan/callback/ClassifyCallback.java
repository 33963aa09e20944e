/*
 * A single-method callback: the implementer receives the chosen category string.
 */
package com.tv.ciyuan.callback;

/**
 * 选中分类标签
 */
public interface ClassifyCallback {
    void selectCategory(String category);
}
