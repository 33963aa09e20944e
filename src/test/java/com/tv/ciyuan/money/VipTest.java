/*
 * Opens the VIP screen for a user without VIP, waits for the three plans from the server and
 * checks the expired validity and the starting price. Choosing the second plan must change the
 * price. Buying passes that plan's itemCode and price to the payment screen, and the payment
 * fails. Once the result returns, the screen, the session and the server all still show no VIP.
 */
package com.tv.ciyuan.money;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.ConfirmPayActivity;
import com.tv.ciyuan.activity.MyVipActivity;
import com.tv.ciyuan.activity.VIPExplainActivity;
import com.tv.ciyuan.data.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP plans from the server; buying one goes to ConfirmPayActivity and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Test
    public void plansThenBuyStaysUnpaid() throws Exception {
        StubServer server = TestServer.start();
        TestServer.signIn("13800002001");
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVipActivity.class)).setup().get();
        final ListView plans = vip.findViewById(R.id.noScrollListView);
        // Adapter count is enough here, because the row for plan 1 is built with getView below
        // rather than taken from laid-out children.
        assertTrue(TestServer.idleUntil(() -> plans.getAdapter().getCount() == 3, 10));
        TextView validity = vip.findViewById(R.id.tv_vip_validity), buy = vip.findViewById(R.id.btn_vip_confirm);
        assertEquals("VIP有效期：已过期", validity.getText().toString());
        assertEquals("立即续费：15.0元", buy.getText().toString());

        vip.findViewById(R.id.tv_look_vip).performClick();
        Robolectric.buildActivity(VIPExplainActivity.class, shadowOf(vip).getNextStartedActivity()).setup();

        // A row built through getView works whether or not the list has laid out its children;
        // clicking its check image selects plan 1.
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.iv_vip_price_item_check).performClick();
        assertEquals("立即续费：40.0元", buy.getText().toString());
        buy.performClick();
        Intent intent = shadowOf(vip).getNextStartedActivity();
        // itemCode vip3 belongs to the plan at index 1, the one priced 40.0.
        assertEquals("vip3", intent.getStringExtra("itemCode"));
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        assertEquals("￥40.0", ((TextView) pay.findViewById(R.id.tv_confirmpay_price)).getText().toString());
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        assertTrue(TestServer.idleUntil(() -> "支付失败".equals(AppTest.toast()), 10));

        pay.finish();
        // Returns the payment screen's result by hand, so the VIP screen's result handling runs
        // before the checks.
        shadowOf(vip).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("VIP有效期：已过期", validity.getText().toString());
        assertEquals("0", UserSession.getInstance().getLoginInfo().getVipe());
        // The server's vipe stays "0", matching the session's copy above.
        assertEquals("0", server.vipe("13800002001"));
    }
}
