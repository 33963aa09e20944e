/*
 * Carries one public int theme, read and written directly without accessors.
 */
package com.tv.ciyuan.bean;

/**
 * 小说阅读主题通知事件用
 */
public class ReadTheme {
    public int theme;
}
