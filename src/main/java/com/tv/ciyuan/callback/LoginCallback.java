/*
 * Two outcomes: profile data on success, or a message string on error.
 */
package com.tv.ciyuan.callback;

import com.tv.ciyuan.bean.ThirdLoginData;

/**
 * 第三方登录成功，带回用户信息；失败时带回原因。
 */
public interface LoginCallback {
    void onSuccess(ThirdLoginData data);

    void onError(String msg);
}
