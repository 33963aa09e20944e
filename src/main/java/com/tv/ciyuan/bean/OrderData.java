/*
 * Holds the parsed order response; its OrderBean carries the order number and the amount to pay,
 * both readable only through getters, with no setters.
 */
package com.tv.ciyuan.bean;

/**
 * 下单结果：orderNo 为空表示已用次元币支付成功，否则需去支付 amount（元）。
 */
public class OrderData {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private String orderNo;
        /**
         * Amount to pay, in yuan.
         */
        private double amount;

        public String getOrderNo() {
            return orderNo;
        }

        public double getAmount() {
            return amount;
        }
    }
}
