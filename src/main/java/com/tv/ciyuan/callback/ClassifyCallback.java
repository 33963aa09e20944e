package com.tv.ciyuan.callback;

/**
 * listener.ClassifyCallback under the method name selectCategory: onClassifySelected forwards to
 * it.
 */
public interface ClassifyCallback extends com.tv.ciyuan.listener.ClassifyCallback {
    void selectCategory(String category);

    @Override
    default void onClassifySelected(String category) {
        selectCategory(category);
    }
}
