package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView>{

    /**
     * Sends the card number and password in one request. The view shows loading first, then gets
     * either showError with the server code and message, or onSuccess.
     */
    public void submitFeedback(String contact, String content){
        addSubscription(ApiClient.getInstance().submitFeedback(contact, content, new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(code, msg);
            }

            @Override
            public void onSuccess(BaseJson data) {
                view.onSuccess();
            }

        }));
    }
}
