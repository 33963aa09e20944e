/*
 * Declares the update view: the whole update response on success, or code and message on failure.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.UpdateData;

/**
 * 更新Contract
 */
public interface UpdateContract {

    interface UpdateView extends BaseContract.BaseView {
        void showUpdateInfo(UpdateData updateData);

        void showUpdateError(String code, String msg);
    }

}
