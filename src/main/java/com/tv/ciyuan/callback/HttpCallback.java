package com.tv.ciyuan.callback;

/**
 * Adapter of RequestCallback for the presenters: only onStart and onSuccess must be written.
 * Errors go to onError, which by default hands them to onFailure, so a subclass may override
 * either name; onFailure and onComplete do nothing by default.
 */
public abstract class HttpCallback<T> implements RequestCallback<T> {

    @Override
    public void onError(String errorCode, String message) {
        onFailure(errorCode, message);
    }

    public void onFailure(String errorCode, String message) {
    }

    @Override
    public void onComplete() {
    }
}
