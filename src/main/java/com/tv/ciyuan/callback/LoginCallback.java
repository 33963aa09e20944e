package com.tv.ciyuan.callback;

import com.tv.ciyuan.bean.ThirdLoginData;

/**
 * listener.LoginCallback under the method name onSuccess: onLoginSuccess forwards to it.
 */
public interface LoginCallback extends com.tv.ciyuan.listener.LoginCallback {
    void onSuccess(ThirdLoginData data);

    @Override
    default void onLoginSuccess(ThirdLoginData data) {
        onSuccess(data);
    }
}
