/*
 * Declares the view side of price lists and orders: four price lists, four order results that
 * carry back a list position, task completion, adding and removing a favorite, and a separate
 * error method for each of these steps.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.bean.OrderData;

import java.util.List;

public interface ContentContract {
    interface ContentView extends BaseContract.BaseView {
        void showIncludedPrices(List<IncludedPriceItem> items);

        /**
         * The int after data is the position the request was started with; showBuyOrder,
         * showPayOrder and showNewOrder pair data and position the same way.
         */
        void showOrder(OrderData data, int position);

        /**
         * Parameter order is bookIds, itemValue, experience, gold, data. Callers must pass
         * arguments in exactly this order.
         */
        void showTaskFinished(String bookIds, String itemValue, int experience, int gold, FinishDailyTaskData data);

        /**
         * Each of the four price lists has its own error method, so failures from different price
         * loads stay separate.
         */
        void showUrgePrices(List<IncludedPriceItem> items);

        void showBuyOrder(OrderData data, int position);

        void showMopedPrices(List<IncludedPriceItem> items);

        void showPayOrder(OrderData data, int position);

        void showGiftPrices(List<IncludedPriceItem> items);

        void showNewOrder(OrderData data, int position);

        void showOrderPriceError(String errorCode, String message);

        void showOrderError(String errorCode, String message);

        void showCreateError(String errorCode, String message);

        void showPayError(String errorCode, String message);

        void showTaskError(String errorCode, String message);

        void showUncollectError(String errorCode, String message);

        void showIncludedPricesError(String errorCode, String message);

        void showUncollectSuccess();

        void showUrgePricesError(String errorCode, String message);

        void showCollectSuccess();

        void showMopedPricesError(String errorCode, String message);

        void showGiftPricesError(String errorCode, String message);

        void showCollectError(String errorCode, String message);
    }
}
