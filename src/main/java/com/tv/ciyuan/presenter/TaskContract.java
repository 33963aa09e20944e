package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.FinishDailyTaskData;

public interface TaskContract {
    /**
     * itemValue, experience and gold are echoed from the request so the view can update the right
     * task.
     */
    interface TaskView extends BaseContract.BaseView {
        void showTaskFinished(String itemValue, int experience, int gold, FinishDailyTaskData data);

        void onTaskFailed(String code, String msg);
    }
}
