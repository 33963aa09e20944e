/*
 * Loads the daily task data with one ApiClient request per call and hands the whole DailyTaskData
 * to the view on success.
 */
package com.tv.ciyuan.presenter;

public class DailyTaskPresenter extends BasePresenter<DailyTaskContract.DailyTaskView> {
    /**
     * Loading is shown first. Failure passes code and message to showError, which comes from
     * BaseContract.BaseView, not from DailyTaskContract.
     */
    public void loadDailyTask() {
        // Nothing is sent with the request. Calling twice starts two requests, and the view gets
        // showDailyTask once for each one that succeeds.
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getDailyTasks(new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.DailyTaskData>() {
                    @Override
                    public void onStart() {
                        DailyTaskPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        DailyTaskPresenter.this.view.showError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.DailyTaskData data) {
                        DailyTaskPresenter.this.view.showDailyTask(data);
                    }
                }));
    }
}
