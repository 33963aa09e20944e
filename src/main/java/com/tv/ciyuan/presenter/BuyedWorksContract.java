/*
 * Declares the view for two lists of works, bought and included, each with its own success and
 * error callback, plus the base loading signal.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.BuyedWorksBean;

/**
 * 已购作品Contract
 */
public interface BuyedWorksContract {

    interface BuyedWorksView extends BaseContract.BaseView {
        void showBuyedWorks(BuyedWorksBean bean);

        void showIncludedWorks(BuyedWorksBean bean);

        void showBuyedWorksError(String code, String msg);

        void showIncludedWorksError(String code, String msg);
    }

}
