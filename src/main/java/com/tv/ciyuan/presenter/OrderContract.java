/*
 * Declares callbacks for order details, payment info and cancellation, each with its own error
 * method; the payment info pair is shared by two OrderPresenter loaders.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.OrderInfo;

public interface OrderContract {
    interface OrderView extends BaseContract.BaseView {
        void showOrderInfo(OrderInfo data);

        void showPayInfo(OrderInfo data);

        void showOrderInfoError(String errorCode, String message);

        void showCancelError(String errorCode, String message);

        void showPayInfoError(String errorCode, String message);

        void showCancelSuccess();
    }
}
