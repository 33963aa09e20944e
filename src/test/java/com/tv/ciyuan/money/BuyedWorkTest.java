/*
 * Seeds purchases for a signed-in user on the stub server with Money.sponsor, using a count of 11,
 * then opens BuyedWorkActivity. The sponsored tab loads a first page of ten rows, and a tap on a
 * row's icon opens CartoonDetailActivity for work 201. Swiping to the end loads the eleventh row.
 * The bought tab shows its empty layout. Tab pages are found with TransactionRecordTest.page.
 */
package com.tv.ciyuan.money;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.BuyedWorkActivity;
import com.tv.ciyuan.activity.CartoonDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sponsored (包养) and bought works in two tabs, paged by 10; a row opens the work. */
@RunWith(RobolectricTestRunner.class)
public class BuyedWorkTest {
    @Test
    public void sponsoredPagedRowOpensWorkBoughtEmpty() throws Exception {
        // This test starts its own server, so the purchases seeded here are the only ones the user
        // has.
        StubServer server = TestServer.start();
        TestServer.signIn("13800002041");
        Money.sponsor(server, "13800002041", "201", 11);
        BuyedWorkActivity works = Robolectric.buildActivity(BuyedWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyedWorkActivity.class)).setup().get();
        TabLayout tabs = works.findViewById(R.id.tabLayout_buyed);
        assertEquals("包养", tabs.getTabAt(0).getText().toString());
        assertEquals("购买", tabs.getTabAt(1).getText().toString());

        final RecyclerView sponsored = TransactionRecordTest.page(works, 0).findViewById(R.id.recyclerView_buyed);
        // the refresh header and the load-more footer are rows of the list too
        assertTrue(TestServer.idleUntil(() -> sponsored.getAdapter().getItemCount() == 10 + 2, 10));
        // Child 0 is the refresh header, so child 1 is the first work.
        View row = sponsored.getChildAt(1);
        assertEquals("星海漂流记", ((TextView) row.findViewById(R.id.tv_buyed_title)).getText().toString());
        assertEquals("剩1个月包养过期", ((TextView) row.findViewById(R.id.tv_buyed_work_hint)).getText().toString());
        // The tap goes on the icon, which opens the work.
        row.findViewById(R.id.iv_buyed_work_icon).performClick();
        Intent detail = shadowOf(works).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("val"));
        // Reaching the end of the list triggers the load-more request for the next page.
        Money.swipeToEnd(sponsored);
        // One more work arrives: 11 plus 2 gives 13 rows.
        assertTrue(TestServer.idleUntil(() -> sponsored.getAdapter().getItemCount() == 11 + 2, 10));

        // Selecting the second tab shows the bought list, which is empty for this user.
        tabs.getTabAt(1).select();
        final View bought = TransactionRecordTest.page(works, 1);
        assertTrue(TestServer.idleUntil(() -> bought.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE, 10));
        assertEquals("无购买记录 T T", ((TextView) bought.findViewById(R.id.tv_no_data)).getText().toString());
    }
}
