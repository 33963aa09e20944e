/*
 * Opens FeedbackActivity from the Me tab through AppTest.meTab, fills the content and contact
 * fields, and taps send. It then checks the toast, whether the page finishes, and
 * server.feedbackCount. When signed in, the contact field is hidden and an empty contact is
 * accepted. When logged out, the field is shown. Blank content and a missing contact are both
 * refused with a toast before any request, and only a full form is counted.
 */
package com.tv.ciyuan.money;

import android.view.View;
import android.widget.EditText;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.FeedbackActivity;
import com.tv.ciyuan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the Me tab; blank content refused, the contact needed only when logged out. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The feedback page is built from the intent MainActivity actually started, so it receives the
     * same extras as in the app.
     */
    private static FeedbackActivity open() throws Exception {
        MainActivity main = AppTest.meTab();
        main.findViewById(R.id.layout_feedback).performClick();
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Both fields are set even when the contact one is hidden, which is how the signed-in case
     * sends an empty contact.
     */
    private static void send(FeedbackActivity a, String content, String contact) {
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText(content);
        ((EditText) a.findViewById(R.id.et_feedback_contact)).setText(contact);
        a.findViewById(R.id.btn_feedback_send).performClick();
    }

    @Test
    public void loggedInSendsWithoutContact() throws Exception {
        StubServer server = TestServer.start();
        TestServer.signIn("13800002071");
        FeedbackActivity feedback = open();
        assertEquals(View.GONE, feedback.findViewById(R.id.et_feedback_contact).getVisibility());
        // The test compares counts against the value before sending instead of a fixed number.
        int before = server.feedbackCount();
        send(feedback, "夜间模式再暗一点", "");
        assertTrue(TestServer.idleUntil(() -> "发送成功".equals(AppTest.toast()), 10));
        assertTrue(feedback.isFinishing());
        // Exactly one feedback reaches the server.
        assertEquals(before + 1, server.feedbackCount());
    }

    @Test
    public void blankContentAndLoggedOutWithoutContactRefused() throws Exception {
        StubServer server = TestServer.start();
        FeedbackActivity feedback = open();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.et_feedback_contact).getVisibility());
        int before = server.feedbackCount();
        // Content of only spaces counts as blank. The toast is checked without waiting, so this
        // check runs before any request.
        send(feedback, "   ", "qq 10001");
        assertEquals("请输入您的意见或建议", AppTest.toast());
        send(feedback, "加个书签功能", "");
        assertEquals("请输入您的联系方式", AppTest.toast());
        // Idling the full limit lets any request that had been sent reach the server before the
        // count is compared.
        TestServer.idleUntil(() -> false, 1);
        assertEquals(before, server.feedbackCount());

        // With both fields filled, a logged-out user's feedback is sent and counted.
        send(feedback, "加个书签功能", "qq 10001");
        assertTrue(TestServer.idleUntil(() -> "发送成功".equals(AppTest.toast()), 10));
        assertEquals(before + 1, server.feedbackCount());
    }
}
