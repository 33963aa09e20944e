/*
 * Wraps four ApiClient order requests and forwards each result to OrderView. Each request takes
 * orderId, and every one except cancelOrder also takes an extra string. loadPayInfo and
 * loadRefundInfo both end in showPayInfo or showPayInfoError, so the view cannot tell which of the
 * two answered unless the caller remembers. Nothing is stored between calls, and each request
 * reports back only through its own callback.
 */
package com.tv.ciyuan.presenter;

public class OrderPresenter extends BasePresenter<OrderContract.OrderView> {
    /**
     * orderId and extra go to getOrderInfo in that order; the OrderInfo response reaches
     * showOrderInfo unchanged.
     */
    public void loadOrderInfo(String orderId, String extra) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getOrderInfo(orderId, extra, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderInfo>() {
                    @Override
                    public void onStart() {
                        // Every method here shows loading on start, and no callback in this class
                        // calls hideLoading.
                        OrderPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        OrderPresenter.this.view.showOrderInfoError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.OrderInfo data) {
                        OrderPresenter.this.view.showOrderInfo(data);
                    }
                }));
    }

    /**
     * Sends only orderId, through notifyPayment; the BaseJson body is dropped and success is
     * reported as showCancelSuccess.
     */
    public void cancelOrder(String orderId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .notifyPayment(orderId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        OrderPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        OrderPresenter.this.view.showCancelError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        OrderPresenter.this.view.showCancelSuccess();
                    }
                }));
    }

    /**
     * Uses vipOrder with orderId and extra; this method and loadRefundInfo both receive an
     * OrderInfo.
     */
    public void loadPayInfo(String orderId, String extra) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .vipOrder(orderId, extra, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderInfo>() {
                    @Override
                    public void onStart() {
                        OrderPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        OrderPresenter.this.view.showPayInfoError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.OrderInfo data) {
                        OrderPresenter.this.view.showPayInfo(data);
                    }
                }));
    }

    /**
     * Uses coinOrder, but success and failure go to showPayInfo and showPayInfoError, just
     * like loadPayInfo.
     */
    public void loadRefundInfo(String orderId, String extra) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .coinOrder(orderId, extra, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.OrderInfo>() {
                    @Override
                    public void onStart() {
                        OrderPresenter.this.view.showLoading();
                    }

                    // Only errorCode and message are passed, so at the view this failure looks the
                    // same as a loadPayInfo failure.
                    @Override
                    public void onError(String errorCode, String message) {
                        OrderPresenter.this.view.showPayInfoError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.OrderInfo data) {
                        OrderPresenter.this.view.showPayInfo(data);
                    }
                }));
    }
}
