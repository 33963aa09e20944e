/*
 * Declares the view callback that receives the opening ad data.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.OpeningAdData;

/**
 * Description: 广告
 */

public interface AdContract {
    interface AdView extends BaseContract.BaseView {
        void showOpeningAd(OpeningAdData openingAdData);
    }
}
