/*
 * Seeds eleven coin spends for one user, opens the records screen and checks its two tab titles,
 * then pages the consume list: ten rows first, the eleventh after a swipe. The month picker offers
 * five months, the last of them four months back. Picking the previous month shows the empty view,
 * because every seeded spend is dated now. The recharge tab also shows the empty view, since no
 * recharge rows are seeded. page finds each tab's content view through its fragment's position
 * argument.
 */
package com.tv.ciyuan.money;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.TransactionRecordActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consume and recharge records per month (the last five to choose from), paged by 10. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordTest {
    @Test
    public void consumePagedEarlierMonthEmptyNoRecharge() throws Exception {
        StubServer server = TestServer.start();
        TestServer.signIn("13800002031");
        Money.spend(server, "13800002031", 11);
        TransactionRecordActivity records = Robolectric.buildActivity(TransactionRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionRecordActivity.class)).setup().get();
        TabLayout tabs = records.findViewById(R.id.tabLayout_record);
        assertEquals("消费记录", tabs.getTabAt(0).getText().toString());
        assertEquals("充值记录", tabs.getTabAt(1).getText().toString());

        final View consume = page(records, 0);
        final RecyclerView list = consume.findViewById(R.id.recyclerView_record);
        // Ten rows plus two extra adapter rows, the same paging as the message list.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10 + 2, 10));
        // The item name ending in 10 belongs to the last seeded spend, so the newest spend is
        // listed first; the title joins the name with its count of 1.
        assertEquals("鲜花10x1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_record_item_title)).getText().toString());
        // The detail shows the spend's money of 5 as a negative coin amount.
        assertEquals("-5次元币", ((TextView) list.getChildAt(1).findViewById(R.id.tv_record_item_detail)).getText().toString());
        Money.swipeToEnd(list);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 11 + 2, 10));

        consume.findViewById(R.id.iv_record_time_range).performClick();
        ListView months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView_more_item);
        assertEquals(5, months.getAdapter().getCount());
        Calendar c = Calendar.getInstance();
        // Item 4 is the fifth month, four months before now; its title must match this year-month
        // pattern.
        c.add(Calendar.MONTH, -4);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(c.getTime()), ((Map<?, ?>) months.getAdapter().getItem(4)).get("title"));
        // Position 1 is the month before the current one.
        months.performItemClick(null, 1, 1);
        assertEquals("上个月", ((TextView) consume.findViewById(R.id.tv_record_time_range)).getText().toString());
        assertTrue(TestServer.idleUntil(() -> consume.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE, 10));

        // The tab is selected first so the second page exists before page looks it up.
        tabs.getTabAt(1).select();
        final View recharge = page(records, 1);
        assertTrue(TestServer.idleUntil(() -> recharge.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE, 10));
    }

    /** The view of the tab page whose "position" argument is given. */
    static View page(FragmentActivity a, int position) {
        // Fragments without arguments are skipped, and the first one with a matching position
        // wins. Its view is null if the fragment has not created it yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }
}
