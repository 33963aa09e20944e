/*
 * Declares the fan list result and its failure callback for FansPresenter.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.FansData;

public interface FansContract {
    interface FansView extends BaseContract.BaseView {
        void showFans(FansData data);

        void showFansError(String errorCode, String message);
    }
}
