package com.tv.ciyuan.callback;

/**
 * Adapter of RequestCallback for the presenters: only onStart and onSuccess must be written;
 * onError does nothing by default. The presenters' onStart is their after-success hook (it calls
 * view.showLoading(), which the views use to close the loading dialog), so onComplete, which
 * ApiClient calls after onSuccess, runs it.
 */
public abstract class HttpCallback<T> implements RequestCallback<T> {

    @Override
    public void onError(String errorCode, String message) {
    }

    @Override
    public void onComplete() {
        onStart();
    }
}
