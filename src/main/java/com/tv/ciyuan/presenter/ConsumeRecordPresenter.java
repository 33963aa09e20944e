/*
 * Loads two kinds of paged, month-filtered records, consumption and recharge, for the attached
 * view. Each request joins the base composite so detachView can end it. Each one shows loading on
 * start and reports to its own pair of callbacks, so the view can tell which list a result or
 * failure belongs to.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.ConsumeRecordData;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 消费记录Presenter
 */
public class ConsumeRecordPresenter extends BasePresenter<ConsumeRecordContract.ConsumeRecordView> {

    public void loadRecords(int page, int count, String month) {
        // page and count stay ints, and month is passed as given. This presenter checks none of
        // them.
        addSubscription(ApiClient.getInstance().getConsumeRecords(page, count, month, new HttpCallback<ConsumeRecordData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Kept apart from showRechargeRecordsError, so each list reports only its own
                // failures.
                view.showRecordsError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(ConsumeRecordData data) {
                view.showRecords(data);
            }
        }));
    }

    /**
     * Takes the same arguments but calls a different endpoint, getRechargeRecords. It reports
     * to the recharge-record callbacks.
     */
    public void loadRechargeRecords(int page, int count, String month) {
        addSubscription(ApiClient.getInstance().getRechargeRecords(page, count, month, new HttpCallback<ConsumeRecordData>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                view.showRechargeRecordsError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(ConsumeRecordData data) {
                view.showRechargeRecords(data);
            }
        }));
    }

}
