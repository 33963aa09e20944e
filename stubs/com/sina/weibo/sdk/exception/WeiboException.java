/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.exception), which is not served; this is not the
 * real SDK. A failed Weibo request.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
