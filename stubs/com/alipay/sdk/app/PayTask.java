/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which is not served; this is not the real SDK and
 * there is no billing service behind it. Nothing is ever paid: payV2 always answers unpaid, as a
 * payment the user cancelled (resultStatus "6001"), with a memo saying billing is not available.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** resultStatus of every answer: not paid (cancelled). */
    public static final String RESULT_STATUS_CANCELLED = "6001";
    public static final String MEMO_NOT_AVAILABLE = "The billing service is not available here; nothing was paid.";

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus "6001", memo, and an empty result, whatever the order. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("memo", MEMO_NOT_AVAILABLE);
        result.put("result", "");
        return result;
    }
}
