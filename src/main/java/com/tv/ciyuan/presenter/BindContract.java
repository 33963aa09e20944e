package com.tv.ciyuan.presenter;

public interface BindContract {
    /**
     * The view hears only about a successful bind; BindPresenter reports failures through
     * showError.
     */
    interface BindView extends BaseContract.BaseView {
        void onSuccess();
    }
}
