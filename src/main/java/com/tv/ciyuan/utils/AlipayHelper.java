package com.tv.ciyuan.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay payment for an order string signed by the server.
 */
public class AlipayHelper {

    /**
     * PayTask blocks until the payment ends, so it runs on a worker thread; the callback runs on
     * the main thread. Only resultStatus "9000" counts as paid.
     */
    public void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = result.get("resultStatus");
                        if ("9000".equals(resultStatus)) {
                            callback.onPaySucceeded(result.get("result"), result, resultStatus);
                        } else {
                            callback.onPayFailed(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }
}
