package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.IncludedPriceItem;
import com.tv.ciyuan.bean.OrderData;

import java.util.List;

/**
 * Content view contract. Order callbacks carry the caller's position so the view can update that
 * row. The four item lists arrive as bare lists of IncludedPriceItem.
 */
public interface ContentContract {
    interface ContentView extends BaseContract.BaseView {
        void showIncludedItems(List<IncludedPriceItem> items);

        void showOrder(OrderData data, int position);

        /**
         * Parameter order is taskId, reason, who, what, data. Callers must pass arguments in
         * exactly this order.
         */
        void showTaskFinished(String taskId, String reason, int who, int what, FinishDailyTaskData data);

        void showBonusItems(List<IncludedPriceItem> items);

        void showBuyOrder(OrderData data, int position);

        void showDiscountItems(List<IncludedPriceItem> items);

        void showPayOrder(OrderData data, int position);

        void showSpecialItems(List<IncludedPriceItem> items);

        void showNewOrder(OrderData data, int position);

        void showOrderPriceError(String errorCode, String message);

        void showOrderError(String errorCode, String message);

        void showCreateError(String errorCode, String message);

        void showPayError(String errorCode, String message);

        void showTaskError(String errorCode, String message);

        void showRewardError(String errorCode, String message);

        void showIncludedError(String errorCode, String message);

        void showRewardSuccess();

        void showBonusError(String errorCode, String message);

        void showSubscribeSuccess();

        void showDiscountError(String errorCode, String message);

        void showSpecialError(String errorCode, String message);

        void showFollowError(String errorCode, String message);
    }
}
