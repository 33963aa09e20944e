package com.tv.ciyuan.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the account jobs. */
final class Ui {
    private Ui() {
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
        return AppTest.toast();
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
