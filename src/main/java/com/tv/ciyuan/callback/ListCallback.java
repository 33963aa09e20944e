package com.tv.ciyuan.callback;

import com.tv.ciyuan.bean.Basic;

/**
 * HomeDataCallback under the method names onItem/onFailure: onLoaded and onFailed forward to them,
 * so an implementation of onItem/onFailure receives what the home requests report.
 */
public interface ListCallback extends HomeDataCallback {
    void onItem(Basic basic, boolean isCache);

    void onFailure(String url, String msg);

    @Override
    default void onLoaded(Basic data, boolean hasMore) {
        onItem(data, hasMore);
    }

    @Override
    default void onFailed(String url, String msg) {
        onFailure(url, msg);
    }
}
