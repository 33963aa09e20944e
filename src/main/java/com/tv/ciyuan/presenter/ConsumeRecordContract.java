/*
 * Declares the view for two record lists, consumption and recharge. Both share one data type but
 * get separate success and error callbacks.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.ConsumeRecordData;

/**
 * 消费记录Contract
 */
public interface ConsumeRecordContract {

    interface ConsumeRecordView extends BaseContract.BaseView {
        void showRecords(ConsumeRecordData records);

        void showRechargeRecords(ConsumeRecordData records);

        void showRecordsError(String code, String msg);

        void showRechargeRecordsError(String code, String msg);
    }

}
