package com.tv.ciyuan.listener;

/**
 * 通用回调（WeChatLoginHelper.loginCallback 的类型）。
 */
public interface GenericCallback {
}
