/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.share), which is not served; not the real SDK.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
