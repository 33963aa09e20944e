package com.tv.ciyuan.listener;

/**
 * 作品列表的宿主（BuyedWorkAdapter 的 fragment）实现的监听。
 */
public interface WorkListener {
}
