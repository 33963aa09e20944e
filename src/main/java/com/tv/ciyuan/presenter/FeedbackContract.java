package com.tv.ciyuan.presenter;

public interface FeedbackContract {
    /**
     * The view hears only about a successful bind; FeedbackPresenter reports failures through
     * showError.
     */
    interface BindView extends BaseContract.BaseView {
        void onSuccess();
    }
}
