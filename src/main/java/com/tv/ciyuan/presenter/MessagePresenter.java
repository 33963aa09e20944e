/*
 * Loads one page of messages for the attached view. The request joins the base composite so
 * detachView can end it. Loading shows on start, and the result or failure goes to a
 * message-specific callback.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.MessageBean;
import com.tv.ciyuan.callback.HttpCallback;

/**
 * 消息Presenter
 */
public class MessagePresenter extends BasePresenter<MessageContract.MessageView> {

    /**
     * page and size go out as decimal strings. For example, page 2 and size 1 become "2" and "1".
     */
    public void loadMessages(int page, int size) {
        addSubscription(ApiClient.getInstance().getMessages(String.valueOf(page), String.valueOf(size), new HttpCallback<MessageBean>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // Failures go to showMessagesError, not the shared showError.
                view.showMessagesError(errorNo, errorMsg);
            }

            @Override
            public void onSuccess(MessageBean data) {
                view.showMessages(data);
            }
        }));
    }

}
