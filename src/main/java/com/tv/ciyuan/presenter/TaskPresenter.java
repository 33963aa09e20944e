package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.callback.HttpCallback;

public class TaskPresenter extends BasePresenter<TaskContract.TaskView> {
    /**
     * Only itemCode is sent. itemValue, experience and gold come back unchanged with the response
     * so the view can update the matching item.
     */
    public void finishDailyTask(final String itemCode, final String itemValue, final int experience, final int gold) {
        addSubscription(ApiClient.getInstance().finishDailyTask(itemCode, new HttpCallback<FinishDailyTaskData>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.onTaskFailed(code, msg);
            }

            @Override
            public void onSuccess(FinishDailyTaskData data) {
                view.showTaskFinished(itemValue, experience, gold, data);
            }
        }));
    }
}
