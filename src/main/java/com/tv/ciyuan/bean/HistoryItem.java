package com.tv.ciyuan.bean;

/**
 * 最近阅读和收藏的统一书籍bean类
 *
 */

public class HistoryItem extends BaseCHItem {
}
