/*
 * Declares the loading and error callbacks that every presenter view shares.
 */
package com.tv.ciyuan.presenter;

/**
 * Base Contract
 */
public interface BaseContract {

    interface BaseView {
        void showLoading();

        void showError(String errorNo, String errorMsg);
    }

}
