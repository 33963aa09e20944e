/*
 * Sends the notification-click broadcast that the push library's receiver listens for, with a JSON
 * payload, and checks which activities the app starts for each payload type. click() targets the
 * app's own package and then lets queued work run, so the receiver has handled the broadcast
 * before the checks. While the app's process is listed as running, MainActivity and the target
 * screen are both started. Otherwise the click goes through SplashActivity and MainActivity before
 * the target opens.
 */
package com.tv.ciyuan.home;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.activity.*;

import java.util.Collections;
import java.util.HashSet;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A clicked push (through the push stand-in's broadcast) opens its screen over MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest extends AppTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void clickedComicPushOpensTheWorkOverMain() throws Exception {
        click("{\"type\":\"2\",\"val\":\"201\"}");
        // peek, unlike getNext, leaves the intent in the queue.
        Intent detail = shadowOf(app).peekNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(detail));
        assertEquals("201", detail.getStringExtra("val"));
        assertEquals(2, detail.getIntExtra("which", 0));
        // Both MainActivity and the detail screen are started, so the work opens over main.
        assertEquals(set(MainActivity.class, CartoonDetailActivity.class), Ui.started(app));
    }

    @Test
    public void eachTypeOpensItsScreenAlsoThroughTheLauncherWhenTheAppIsNotRunning() throws Exception {
        click("{\"type\":\"1\",\"val\":\"101\"}");
        // A type 1 payload goes to the same detail activity, with which 1.
        assertEquals(1, shadowOf(app).peekNextStartedActivity().getIntExtra("which", 0));
        assertEquals(set(MainActivity.class, CartoonDetailActivity.class), Ui.started(app));
        click("{\"type\":\"3\",\"url\":\"http://127.0.0.1:1/page\"}");
        assertEquals("http://127.0.0.1:1/page", shadowOf(app).peekNextStartedActivity().getStringExtra("jumpUrl"));
        assertEquals(set(MainActivity.class, WebActivity.class), Ui.started(app));
        // A type 0 payload has no val or url and opens the system message list.
        click("{\"type\":\"0\"}");
        assertEquals(set(MainActivity.class, SystemMessageActivity.class), Ui.started(app));
        // A type 2 payload without val, and a payload that is not JSON, are both expected to start
        // nothing.
        click("{\"type\":\"2\"}");
        click("not json");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Not running: the launcher gets the push as launchBundle and hands it to MainActivity.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.other";
        // With only another package's process listed, the app counts as not running.
        shadowOf(am).setProcesses(Collections.singletonList(other));
        click("{\"type\":\"3\",\"url\":\"http://127.0.0.1:1/page\"}");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), Ui.name(launch));
        // Ui.next is applied to each started screen in turn: Splash forwards to Main, which then
        // opens the web page from the push it was handed.
        Intent main = Ui.next(AppTest.start(SplashActivity.class, launch));
        assertEquals(MainActivity.class.getName(), Ui.name(main));
        Intent web = Ui.next(AppTest.start(MainActivity.class, main));
        assertEquals(WebActivity.class.getName(), Ui.name(web));
        assertEquals("http://127.0.0.1:1/page", web.getStringExtra("jumpUrl"));
    }

    /** The push stand-in's click broadcast, as tapping its notification sends it. */
    private void click(String customContent) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_NOTIFICATION_TITLE, "标题")
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        Ui.pass(0);
    }

    /**
     * Builds sets of class names so the started activities are compared without regard to order.
     */
    private static HashSet<String> set(Class<?>... types) {
        HashSet<String> names = new HashSet<>();
        for (Class<?> t : types) {
            names.add(t.getName());
        }
        return names;
    }
}
