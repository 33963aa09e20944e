/*
 * Declares the callbacks ChannelPresenter drives: one list result and its failure, plus a separate
 * success and failure pair for removal actions.
 */
package com.tv.ciyuan.presenter;

import com.tv.ciyuan.bean.BaseCHItem;

import java.util.List;

public interface ChannelContract {
    interface ChannelView extends BaseContract.BaseView {
        void showChannels(List<BaseCHItem> channels);

        void showChannelError(String errorCode, String message);

        void showActionError(String errorCode, String message);

        void showActionSuccess();
    }
}
