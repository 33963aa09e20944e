/*
 * Declares the message-list view: one callback for the whole response and one for a failure with
 * code and message.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.MessageBean;

/**
 * 消息Contract
 */
public interface MessageContract {

    interface MessageView extends BaseContract.BaseView {
        void showMessages(MessageBean messages);
        void showMessagesError(String code, String msg);
    }

}
