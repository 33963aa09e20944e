package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.callback.HttpCallback;

public class TaskPresenter extends BasePresenter<TaskContract.TaskView> {
    /**
     * Only taskId is sent. type, position and count come back unchanged with the response so the
     * view can update the matching item.
     */
    public void finishDailyTask(final String taskId, final String type, final int position, final int count) {
        addSubscription(ApiClient.getInstance().finishDailyTask(taskId, new HttpCallback<FinishDailyTaskData>() {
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
                view.showTaskFinished(type, position, count, data);
            }
        }));
    }
}
