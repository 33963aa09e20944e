package com.tv.ciyuan.bean;

/**
 * 刷新封面上小红心事件
 */

public class RefreshCollectionIconEvent {
}
