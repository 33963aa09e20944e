package com.tv.ciyuan.presenter;

import java.util.List;

/**
 * Presenter for ChannelContract.ChannelView. Both loaders and both follow actions show loading
 * when they start.
 */
public class ChannelPresenter extends BasePresenter<ChannelContract.ChannelView> {
    /**
     * The callback uses a raw List, so its elements go unchecked into
     * showChannels(List<BaseCHItem>). An element of another type only fails, with a
     * ClassCastException, when the view reads it as BaseCHItem.
     */
    public void loadChannels() {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getCollections(new com.tv.ciyuan.callback.HttpCallback<List>() {
                    @Override
                    public void onStart() {
                        ChannelPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ChannelPresenter.this.view.showChannelError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(List data) {
                        ChannelPresenter.this.view.showChannels(data);
                    }
                }));
    }

    /**
     * Uses getHistory but the same view methods as loadChannels. The view cannot tell which list
     * it received, so callers must track which load they started.
     */
    public void loadRecommendChannels() {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .getHistory(new com.tv.ciyuan.callback.HttpCallback<List>() {
                    @Override
                    public void onStart() {
                        ChannelPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ChannelPresenter.this.view.showChannelError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(List data) {
                        ChannelPresenter.this.view.showChannels(data);
                    }
                }));
    }

    /**
     * Follow uses removeHistory. Its success looks exactly like unfollow's, so the caller must
     * remember which action was pending.
     */
    public void followChannel(String channelId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .removeHistory(channelId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        ChannelPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ChannelPresenter.this.view.showActionError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        ChannelPresenter.this.view.showActionSuccess();
                    }
                }));
    }

    /**
     * Unfollow uses removeFavorites with channelId as the only argument. Success and failure go to
     * the same view methods as followChannel.
     */
    public void unfollowChannel(String channelId) {
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .removeFavorites(channelId, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        ChannelPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ChannelPresenter.this.view.showActionError(errorCode, message);
                    }

                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        ChannelPresenter.this.view.showActionSuccess();
                    }
                }));
    }
}
