/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.net), which is not served; this is not the real
 * SDK. Receives the answer of AsyncWeiboRunner.requestAsync (on the main thread).
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    /** response: the JSON text of the answer. */
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
