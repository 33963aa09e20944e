package com.tv.ciyuan.listener;

import com.tv.ciyuan.bean.ThirdLoginData;

/**
 * 第三方登录成功，带回用户信息。
 */
public interface LoginCallback {
    void onLoginSuccess(ThirdLoginData data);
}
