package com.tv.ciyuan.callback;

/**
 * 网络请求回调。ApiClient reports the result of a request through onSuccess or onError
 * (errorCode "-1": message from the server, "0": other failure), then onComplete.
 */
public interface RequestCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onError(String errorCode, String message);

    void onComplete();
}
