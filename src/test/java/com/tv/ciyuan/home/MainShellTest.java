/*
 * Exercises MainActivity's shell: the bottom guide buttons swap the fragment in the main
 * container, startup binds push and sets the Weibo auth info, and Back must be pressed twice
 * within two seconds to finish. shown() reads the fragment currently in the container. back()
 * sends both the down and the up event of one Back press.
 */
package com.tv.ciyuan.home;

import android.content.Intent;
import android.view.KeyEvent;

import com.sina.weibo.sdk.WbSdk;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.fragment.*;
import com.tv.ciyuan.push.MyPushMessageReceiver;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;

/** The main shell's bottom tabs, Back twice to leave, push and Weibo started. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends AppTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void bottomTabsSwitchFragmentsAndPushAndWeiboStart() {
        assertTrue(shown() instanceof HomeFragment);
        main.findViewById(R.id.guide_bookshelves).performClick();
        // This runs between each click and the check, so the switch has taken effect before
        // shown() is read.
        Ui.pass(0);
        assertTrue(shown() instanceof BookShelvesFragment);
        main.findViewById(R.id.guide_my).performClick();
        Ui.pass(0);
        assertTrue(shown() instanceof MyFragment);
        int tabs = 0;
        // Counts BaseFragments in the activity's own manager; after three switches there must be
        // exactly one, so tabs replace each other instead of stacking.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            tabs += f instanceof BaseFragment ? 1 : 0;
        }
        assertEquals(1, tabs);
        main.findViewById(R.id.guide_home).performClick();
        Ui.pass(0);
        assertTrue(shown() instanceof HomeFragment);

        // PushManager.startWork with the manifest's api_key: the stand-in's bind result reaches the receiver.
        boolean bound = false;
        // A single log line with this text under the receiver's tag is enough; how many other
        // lines exist or their order does not matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyPushMessageReceiver.TAG)) {
            bound |= item.msg.equals("绑定成功");
        }
        assertTrue(bound);
        assertNotNull(WbSdk.getAuthInfo());
    }

    @Test
    public void backOnceWarnsAndBackTwiceWithinTwoSecondsLeaves() throws Exception {
        back();
        assertEquals("再按一次退出程序", AppTest.toast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // the app reads the wall clock
        // More than two seconds after the first press, this press counts as a new first press: a
        // second toast and no finish.
        back();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so the activity finishes.
        back();
        assertTrue(main.isFinishing());
    }

    private Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_container);
    }

    private void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
