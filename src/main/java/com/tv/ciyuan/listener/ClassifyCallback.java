package com.tv.ciyuan.listener;

/**
 * 选中分类标签
 */
public interface ClassifyCallback {
    void onClassifySelected(String category);
}
