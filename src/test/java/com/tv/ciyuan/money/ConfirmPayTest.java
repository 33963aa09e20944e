package com.tv.ciyuan.money;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.ConfirmPayActivity;
import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's Alipay string from the server, paid on the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPayTest {
    /**
     * The amount is passed as "20" and shown as ￥0.2, so the page reads totalPrice in hundredths.
     */
    private static Intent pay(String orderNo) {
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmPayActivity.class)
                .putExtra("orderNo", orderNo).putExtra("totalPrice", "20");
    }

    @Test
    public void orderStaysUnpaidWechatDoesNothingUnknownOrderRefused() throws Exception {
        // This server belongs to the first test; the second test starts its own.
        StubServer server = TestServer.start();
        TestServer.signIn("13800002011");
        // a gift the coins don't cover comes back as an order, opened as CartoonDetailActivity does
        final String[] orderNo = new String[1];
        // Asking for a gift of "gift20" yields an order, because the user's coins do not cover it.
        ApiClient.getInstance().giftOrder("gift20", "201", "1", new HttpCallback<OrderData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OrderData data) {
                // The callback runs once the looper is idled, so the test waits for this value
                // below.
                orderNo[0] = data.getOrder().getOrderNo();
            }
        });
        // The order number must arrive before the pay page can be built with it.
        assertTrue(TestServer.idleUntil(() -> orderNo[0] != null, 10));
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, pay(orderNo[0])).setup().get();
        // The order's price is not shown; the page displays the totalPrice extra.
        assertEquals("￥0.2", ((TextView) pay.findViewById(R.id.tv_confirmpay_price)).getText().toString());

        pay.findViewById(R.id.iv_wx_pay).performClick();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        // The condition never holds, so the full limit passes. Any request or toast caused by the
        // WeChat choice would show up by then.
        TestServer.idleUntil(() -> false, 1);
        assertNull(AppTest.toast());

        pay.findViewById(R.id.iv_alipay).performClick();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        // The Alipay reply ends in this toast, and the page stays open.
        assertTrue(TestServer.idleUntil(() -> "支付失败".equals(AppTest.toast()), 10));
        assertFalse(pay.isFinishing());
        // The server neither marks the order paid nor credits coins.
        assertFalse(server.orderPaid(orderNo[0]));
        assertEquals(0, server.coins("13800002011"));

        // Without a payment method chosen, the page pays with its default choice and the server
        // rejects the unknown order.
        pay = Robolectric.buildActivity(ConfirmPayActivity.class, pay("no-such-order")).setup().get();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        assertTrue(TestServer.idleUntil(() -> "订单不存在".equals(AppTest.toast()), 10));
    }

    /**
     * Alipay answering paid (a test-only billing stand-in): the page reports it paid and closes, as it does
     * whatever the server answers; the server, which has no payment, credits nothing.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidAnswerClosesThePageWhileTheServerCreditsNothing() throws Exception {
        // TestServer.start sets this property, so the old value is kept and put back in finally.
        String base = System.getProperty("ciyuan.api.base");
        try {
            StubServer server = TestServer.start();
            TestServer.signIn("13800002013");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmPayActivity.class)
                    .putExtra("which", 3).putExtra("itemCode", "vip1").putExtra("totalPrice", "1500.0");
            ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
            pay.findViewById(R.id.btn_confirm_pay).performClick();
            assertTrue(TestServer.idleUntil(() -> "支付成功".equals(AppTest.toast()), 10));
            assertTrue(pay.isFinishing());
            // The page hands RESULT_OK to its caller before finishing.
            assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
            // The user's VIP value on the server remains "0".
            assertEquals("0", server.vipe("13800002013"));
        } finally {
            // this test's own sandbox started a second server: leave the other sandboxes' one in place
            System.setProperty("ciyuan.api.base", base);
        }
    }
}
