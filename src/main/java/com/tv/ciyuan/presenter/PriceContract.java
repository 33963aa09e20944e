/*
 * Declares view callbacks for the VIP and coin price responses.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.CoinPriceData;
import com.tv.ciyuan.bean.VipPriceData;

public interface PriceContract {
    interface PriceView extends BaseContract.BaseView {
        void showVipPrice(VipPriceData vipPriceData);

        /**
         * Gets the whole CoinPriceData rather than a list taken from it.
         */
        void showCoinPrice(CoinPriceData coinPriceData);
    }
}
