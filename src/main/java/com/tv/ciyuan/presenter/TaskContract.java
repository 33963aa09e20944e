package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.FinishDailyTaskData;

public interface TaskContract {
    /**
     * position and count are echoed from the request so the view can update the right row.
     */
    interface TaskView extends BaseContract.BaseView {
        void showTaskFinished(String type, int position, int count, FinishDailyTaskData data);

        void onTaskFailed(String code, String msg);
    }
}
