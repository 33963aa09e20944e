package com.tv.ciyuan.presenter;

public interface FeedbackContract {
    /**
     * The view hears only about a sent feedback; FeedbackPresenter reports failures through
     * showError.
     */
    interface FeedbackView extends BaseContract.BaseView {
        void onSuccess();
    }
}
