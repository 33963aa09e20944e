/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth), which is not served; this is not the real
 * SDK. Receives the answer of a sign-in, profile or share call (on the main thread).
 */
package com.tencent.tauth;

public interface IUiListener {
    /** response: a JSONObject. */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
