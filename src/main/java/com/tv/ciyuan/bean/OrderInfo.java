/*
 * Carries a payment order's number and its order string, both only read.
 */
package com.tv.ciyuan.bean;

/**
 * 支付订单：orderInfo 为交给支付宝的订单串。
 */
public class OrderInfo {
    private String orderInfo;
    private String orderNo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
