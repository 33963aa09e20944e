package com.tv.ciyuan.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.fragment.DetailCatalogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the reader tests: the catalogue, taps, the network, bought chapters. */
final class Screens {
    private Screens() {
    }

    /** The screen a tap on the catalogue row at list position opens (rows from 2, newest first). */
    static Intent catalogue(CartoonDetailActivity d, int position) {
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailCatalogFragment) ((DetailCatalogFragment) f).mListView.performItemClick(null, position, 0);
        }
        return shadowOf(d).getNextStartedActivity();
    }

    /** Taps the view and returns the intent of the screen the activity opened. */
    static Intent tapForNext(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Marks chapter index (1-based) of work val bought by the user, as a settled purchase would.
     * Test code only: neither the app nor the server stand-in ever settles a purchase.
     */
    @SuppressWarnings("unchecked")
    static void bought(String phone, String val, int index) throws Exception {
        Object data = field(TestServer.start(), "data");
        synchronized (data) {
            Object chapter = ((List<Object>) field(((Map<String, Object>) field(data, "books")).get(val), "chapters")).get(index - 1);
            for (Object user : ((Map<Integer, Object>) field(data, "users")).values()) {
                if (phone.equals(field(user, "phone"))) ((Map<Integer, Long>) field(user, "bought")).put((Integer) field(chapter, "id"), 0L);
            }
        }
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The views under root that show exactly text. */
    static List<View> shown(View root, String text) {
        List<View> out = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    static void tapText(View root, String text) {
        List<View> views = shown(root, text);
        assertFalse("no " + text, views.isEmpty());
        views.get(0).performClick();
    }

    /** Leaves the screen as Back does: finish, then the lifecycle down to destroy. */
    static void close(Activity a) {
        a.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE (an LTE network), instead of Robolectric's default. */
    static void network(int type) {
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, type == ConnectivityManager.TYPE_MOBILE ? 13 : 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A tap (down, up) at the given fractions of the view's size. */
    static void tap(View v, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * fx, v.getHeight() * fy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() * fx, v.getHeight() * fy, 0));
    }

}
