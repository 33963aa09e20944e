package com.tv.ciyuan.bean;

/**
 * 刷新收藏列表事件
 */

public class RefreshCollectionListEvent {
}
