/*
 * Robolectric shadow of the payment SDK's PayTask whose payV2 returns status 9000 and echoes the
 * order string as the result, with no network call.
 */
package com.tv.ciyuan.money;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: the billing stand-in answering paid ("9000"), for ConfirmPayTest's paid branch alone. */
@Implements(PayTask.class)
public class PaidPayTask {
    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", orderInfo);
        return result;
    }
}
