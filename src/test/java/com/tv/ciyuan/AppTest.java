package com.tv.ciyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.ActivityNavigator;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests, which starts the server stand-in before each test, and the helpers they
 * share: the app's toast text, screens opened as the app opens them, dialogs, waits.
 */
public abstract class AppTest {
    private static ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /** Text of the latest toast; the app's toasts carry it in their own layout (ToastUtils). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.tv_toast_content);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Runs the main looper, its clock moving a frame at a time, until the condition holds (10 s at most). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        return true;
    }

    /** The shown dialog of the type, once there is one (other screens' loading dialogs may come later). */
    public static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
        final Dialog[] found = new Dialog[1];
        assertTrue(type.getSimpleName(), waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }

    /** A work's page opened as lists, banners and shelves open it, once its answers came. */
    public static CartoonDetailActivity detail(String val, String which) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCartoonDetail(host, val, which);
        return loaded(start(CartoonDetailActivity.class, shadowOf(host).getNextStartedActivity()));
    }

    /** The work's page once its title came, and a moment more for its other answers. */
    public static CartoonDetailActivity loaded(CartoonDetailActivity d) throws Exception {
        assertTrue("detail loaded", waitFor(() -> text(d, R.id.tv_detail_title).length() > 0));
        TestServer.idleUntil(() -> false, 2);
        return d;
    }

    /** MainActivity switched to the Me tab, its profile reloaded when logged in; closed by close(). */
    public static MainActivity meTab() throws Exception {
        LoginInfo cached = UserSession.getInstance().getLoginInfo();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.guide_my).performClick();
        TestServer.idleUntil(() -> UserSession.getInstance().getLoginInfo() != cached, cached == null ? 0 : 10);
        return main.get();
    }

    /** Destroys the MainActivity of meTab, which leaves the process-wide EventBus. */
    public static void close() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }
}
