package com.tv.ciyuan.listener;

/**
 * 价格弹窗选定价格：itemCode 为价格项，price 为总价，count 为数量。
 */
public interface PriceSelectListener {
    void onPriceSelected(String itemCode, int price, int count);
}
