/*
 * Opens the account screen from the Me tab for a new user and checks that both balances read zero.
 * It then checks that the recharge button, the bought-works row and the title bar's right-hand
 * text each start the expected activity. The started activities are only compared by class name
 * and are never built.
 */
package com.tv.ciyuan.money;

import android.app.Activity;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.BuyedWorkActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.activity.MyAccountActivity;
import com.tv.ciyuan.activity.RechargeActivity;
import com.tv.ciyuan.activity.TransactionRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My account from the Me tab: the balances and the links to recharge, bought works and records. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @Test
    public void balancesAndLinks() throws Exception {
        TestServer.start();
        TestServer.signIn("13800002061");
        MainActivity main = AppTest.meTab();
        main.findViewById(R.id.layout_myaccount).performClick();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("次元币：0", ((TextView) account.findViewById(R.id.tv_account_ciyuanbi)).getText().toString());
        assertEquals("金币：0", ((TextView) account.findViewById(R.id.tv_account_gold)).getText().toString());

        account.findViewById(R.id.btn_account_recharge).performClick();
        // next takes the most recent started intent, so each click is checked before the next one
        // queues another.
        assertEquals(RechargeActivity.class.getName(), next(account));
        account.findViewById(R.id.layout_account_buyed).performClick();
        assertEquals(BuyedWorkActivity.class.getName(), next(account));
        account.findViewById(R.id.tv_right).performClick();
        assertEquals(TransactionRecordActivity.class.getName(), next(account));
    }

    /**
     * Class name of the activity the given activity last started; with none started the null
     * intent makes this throw NullPointerException.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}
