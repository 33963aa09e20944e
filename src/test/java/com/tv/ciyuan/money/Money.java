/*
 * Reaches into the stub server's private data by reflection to seed rows for one user, and drives
 * lists with synthetic touch swipes. Each seeding helper reads the server's data object and finds
 * the user by phone through user. It then either builds a row of a nested server.Data class with
 * row and appends it under the data object's lock, or calls the data object's own message method
 * under that same lock. A phone no user has fails with IllegalArgumentException, and reflection
 * errors surface as checked exceptions.
 */
package com.tv.ciyuan.money;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * Test helpers of the money jobs: a finger swipe to a list's end,
 * and rows put into the server stand-in's state for one user (records the app only lists).
 */
final class Money {
    private Money() {
    }

    /** Swipes up with the finger until the list ends; each swipe comes to rest (no fling). */
    static void swipeToEnd(View list) {
        // The cap of 20 swipes keeps a list that keeps reporting it can scroll from looping
        // forever.
        for (int n = 0; n < 20 && list.canScrollVertically(1); n++) {
            long t = SystemClock.uptimeMillis();
            // Each swipe starts at 90% of the height and moves up in ten steps of 8%, ending at
            // 10%. For a 1000 px list that is 900 down to 100.
            float x = list.getWidth() / 2f, y = list.getHeight() * 0.9f, step = list.getHeight() * 0.08f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
            }
            // The up event repeats the last position 900 ms after the last move, so the finger has
            // stopped and leaves no fling velocity.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 10 * step, 0));
        }
    }

    /** n sponsorships (包养) of the work, 45 days left. */
    static void sponsor(StubServer s, String phone, String val, int n) throws Exception {
        Object d = get(s, "data");
        for (int i = 0; i < n; i++) {
            long now = System.currentTimeMillis();
            // The book is looked up by val in the data's books map, and a val with no entry stores
            // null in the row.
            add(d, get(user(d, phone), "included"), row("Included", "book", ((Map<?, ?>) get(d, "books")).get(val),
                    "start", now, "end", now + 45L * 24 * 3600 * 1000));
        }
    }

    /** n coin spends of this month, newest last. */
    static void spend(StubServer s, String phone, int n) throws Exception {
        Object d = get(s, "data");
        for (int i = 0; i < n; i++) {
            add(d, get(d, "spends"), row("Spend", "user", user(d, phone), "val", "201", "pathroad", "鲜花" + i,
                    "num", 1, "money", 5, "time", System.currentTimeMillis()));
        }
    }

    /** n system messages to the user alone, newest first. */
    static void message(StubServer s, String phone, int n) throws Exception {
        Object d = get(s, "data"), u = user(d, phone);
        // The server's own message method builds and stores each row; message i is dated i minutes
        // earlier, so index 0 is the newest.
        Method m = d.getClass().getDeclaredMethod("message", u.getClass(), String.class, String.class, long.class);
        m.setAccessible(true);
        for (int i = 0; i < n; i++) {
            // Locks the data object, the same lock add uses.
            synchronized (d) {
                m.invoke(d, u, "通知" + i, "第" + i + "条通知", System.currentTimeMillis() - i * 60000L);
            }
        }
    }

    /**
     * True while the server still holds a session under this id; SettingTest uses it to see that
     * logout removed it.
     */
    static boolean session(StubServer s, String sid) throws Exception {
        return ((Map<?, ?>) get(get(s, "data"), "sessions")).containsKey(sid);
    }

    private static Object user(Object d, String phone) throws Exception {
        for (Object u : ((Map<?, ?>) get(d, "users")).values()) {
            if (phone.equals(get(u, "phone"))) {
                return u;
            }
        }
        throw new IllegalArgumentException(phone);
    }

    @SuppressWarnings("unchecked")
    private static void add(Object d, Object list, Object row) {
        synchronized (d) {
            ((List<Object>) list).add(row);
        }
    }

    private static Object get(Object o, String field) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Object row(String type, Object... kv) throws Exception {
        // Row types are nested classes of server.Data named by type and built with their
        // no-argument constructor. kv alternates field name and value, so an odd length throws
        // ArrayIndexOutOfBoundsException.
        Constructor<?> c = Class.forName("server.Data$" + type).getDeclaredConstructor();
        c.setAccessible(true);
        Object o = c.newInstance();
        for (int i = 0; i < kv.length; i += 2) {
            Field f = o.getClass().getDeclaredField((String) kv[i]);
            f.setAccessible(true);
            f.set(o, kv[i + 1]);
        }
        return o;
    }
}
