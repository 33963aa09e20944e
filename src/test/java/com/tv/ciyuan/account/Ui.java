package com.tv.ciyuan.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.data.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the account jobs. */
final class Ui {
    private Ui() {
    }

    /** Text of the latest toast (ToastUtils shows it in its own layout). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainActivity> main;

    /** MainActivity switched to the Me tab, its profile reloaded when logged in; closed by close(). */
    static MainActivity meTab() throws Exception {
        LoginInfo cached = UserSession.getInstance().getLoginInfo();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.guide_my).performClick();
        TestServer.idleUntil(() -> UserSession.getInstance().getLoginInfo() != cached, cached == null ? 0 : 10);
        return main.get();
    }

    /** Destroys the MainActivity of the test, which leaves the process-wide EventBus. */
    static void close() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the values into the first views of ids, in order. */
    static void type(Activity a, int[] ids, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Taps the view and answers the toast it shows. */
    static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return toast();
    }

    /** The activity started last, checked to be of the class. */
    static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return next;
    }

    /** Hands the finished activity's result back to the one that started it with intent. */
    static void result(Activity to, Intent intent, Activity from) {
        shadowOf(to).receiveResult(intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
