/*
 * Declares the single result callback that DailyTaskPresenter uses for daily task data.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.DailyTaskData;

public interface DailyTaskContract {
    interface DailyTaskView extends BaseContract.BaseView {
        void showDailyTask(DailyTaskData data);
    }
}
