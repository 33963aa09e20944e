/*
 * Opens the recharge screen, waits for the three coin prices from the server and checks the
 * default and a chosen total, the coin introduction link and the itemCode passed to the payment
 * screen. Paying there ends with the failure toast. After the result is handed back, the session
 * and the server both still hold zero coins.
 */
package com.tv.ciyuan.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.CoinIntroduceActivity;
import com.tv.ciyuan.activity.ConfirmPayActivity;
import com.tv.ciyuan.activity.RechargeActivity;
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

/** The coin price list from the server; paying for coins stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Test
    public void pricesThenPayStaysUnpaid() throws Exception {
        StubServer server = TestServer.start();
        TestServer.signIn("13800002021");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        final RecyclerView prices = recharge.findViewById(R.id.recyclerView_recharge);
        // Child count rather than adapter count, so the rows are laid out and can be clicked
        // below.
        assertTrue(TestServer.idleUntil(() -> prices.getChildCount() == 3, 10));
        TextView price = recharge.findViewById(R.id.tv_recharge_price);
        // Before any tap the total already shows a price, and child 1 below is the 3000-coin item.
        assertEquals("6.0元", price.getText().toString());
        assertEquals("3000次元币", ((TextView) prices.getChildAt(1).findViewById(R.id.tv_item_coin_price_coin)).getText().toString());

        recharge.findViewById(R.id.tv_recharge_what_ciyuanbi).performClick();
        // Built only to check that the introduction screen starts without throwing.
        Robolectric.buildActivity(CoinIntroduceActivity.class, shadowOf(recharge).getNextStartedActivity()).setup();

        prices.getChildAt(1).findViewById(R.id.layout_coin_price_item).performClick();
        assertEquals("30.0元", price.getText().toString());
        recharge.findViewById(R.id.btn_recharge_confirm_pay).performClick();
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        assertEquals("coin30", intent.getStringExtra("itemCode"));
        // itemCode coin30 ties the chosen row to the 30.0 total asserted above.
        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        assertEquals("3000.0次元币", ((TextView) pay.findViewById(R.id.tv_confirmpay_recharge)).getText().toString());
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        assertTrue(TestServer.idleUntil(() -> "支付失败".equals(AppTest.toast()), 10));

        pay.finish();
        // Hands the payment screen's result back to the recharge screen, as Android would on
        // finish, so its result handling runs before the balances are read.
        shadowOf(recharge).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("0", UserSession.getInstance().getLoginInfo().getCoin());
        // server.coins reads the balance the server holds, so this shows nothing was credited
        // there either.
        assertEquals(0, server.coins("13800002021"));
    }
}
