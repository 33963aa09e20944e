package com.tv.ciyuan.presenter;

public interface BindContract {
    /**
     * The view hears only about a successful bind; BindPresenter reports failures through
     * getRecommend.
     */
    interface BindView extends BaseContract.BaseView {
        void onSuccess();
    }
}
