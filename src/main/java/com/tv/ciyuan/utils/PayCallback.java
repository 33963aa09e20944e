package com.tv.ciyuan.utils;

import java.util.Map;

/** Result of AlipayHelper.pay, delivered on the main thread. */
public interface PayCallback {
    /** resultStatus "9000"; resultInfo is the signed result, map the whole answer. */
    void onPaySucceeded(String resultInfo, Map<String, String> map, String resultStatus);

    void onPayFailed(String resultStatus);
}
