/*
 * Checks that the system message screen, opened from the message centre, loads the signed-in
 * user's messages ten at a time. One swipe brings in the rest, and a second swipe brings only the
 * no-more-data toast while the count stays the same.
 */
package com.tv.ciyuan.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.MyMessageActivity;
import com.tv.ciyuan.activity.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The system messages from the server, paged by 10. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Test
    public void systemMessagesPagedByTen() throws Exception {
        StubServer server = TestServer.start();
        TestServer.signIn("13800002051");
        Money.message(server, "13800002051", 9); // with the welcome and the two notices to all: 12
        MyMessageActivity mine = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
        mine.findViewById(R.id.layout_message_system_notice).performClick();
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final RecyclerView list = messages.findViewById(R.id.iRecyclerView);
        // The adapter holds the messages plus two extra rows, so 10 + 2 means the first page of
        // ten has arrived.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10 + 2, 10));
        // Child 1 is the first message row after the leading extra row. Its title is index 0 of
        // the seeded messages, which Money.message dates latest.
        assertEquals("通知0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_system_title)).getText().toString());

        Money.swipeToEnd(list);
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 12 + 2, 10));
        // A swipe once everything is loaded must not add rows.
        Money.swipeToEnd(list);
        assertTrue(TestServer.idleUntil(() -> "没有更多数据了".equals(AppTest.toast()), 10));
        assertEquals(12 + 2, list.getAdapter().getItemCount());
    }
}
