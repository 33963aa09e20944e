/*
 * Runs four ApiClient requests for a channel list and routes each callback to ChannelView: the two
 * loaders share showChannels and showChannelError, and the two removals share showActionSuccess
 * and showActionError. Each request is passed to addSubscription as soon as it is built. Nothing
 * is stored between calls, so several requests can be pending at once. Every callback reads view
 * when it fires, not when the request was started.
 */
package com.tv.ciyuan.presenter;

import java.util.List;

/**
 * Presenter for ChannelContract.ChannelView. Both loaders and both remove actions show loading
 * when they start.
 */
public class ChannelPresenter extends BasePresenter<ChannelContract.ChannelView> {
    /**
     * The raw List from getCollections is passed to showChannels unchecked, so its elements are
     * only cast to BaseCHItem where the view reads them.
     */
    public void loadFavorites() {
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
     * Uses getHistory but the same view methods as loadFavorites. The view cannot tell which list
     * it received, so callers must track which load they started.
     */
    public void loadHistory() {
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
     * Its success looks exactly like removeFavorites', so the caller must remember which action
     * was pending.
     */
    public void removeHistory(String bookIds) {
        // bookIds goes to removeHistory exactly as the caller built it; nothing here splits, trims
        // or checks it, so an empty or null value reaches the request unchanged.
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .removeHistory(bookIds, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
                    @Override
                    public void onStart() {
                        ChannelPresenter.this.view.showLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // Failures here use showActionError rather than showChannelError, so a
                        // removal failure can be kept apart from a list failure.
                        ChannelPresenter.this.view.showActionError(errorCode, message);
                    }

                    // The BaseJson body is ignored; only the fact of success reaches the view.
                    @Override
                    public void onSuccess(com.tv.ciyuan.bean.base.BaseJson data) {
                        ChannelPresenter.this.view.showActionSuccess();
                    }
                }));
    }

    /**
     * Success and failure go to the same view methods as removeHistory.
     */
    public void removeFavorites(String bookIds) {
        // Calls removeFavorites instead of removeHistory, and bookIds is again forwarded
        // untouched.
        this.addSubscription(com.tv.ciyuan.api.ApiClient.getInstance()
                .removeFavorites(bookIds, new com.tv.ciyuan.callback.HttpCallback<com.tv.ciyuan.bean.base.BaseJson>() {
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
