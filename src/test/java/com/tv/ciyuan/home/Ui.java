package com.tv.ciyuan.home;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home-screen tests: shown views, the next screen. */
final class Ui {
    private Ui() {
    }

    /** Lets the main looper's clock run on (timers, delayed posts, frames). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown views under the view (itself included), depth first. */
    private static void shown(View view, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Texts of the shown TextViews under the view. */
    static List<String> texts(View view) {
        List<View> views = new ArrayList<>();
        shown(view, views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The shown views with the id under the view. */
    static List<View> all(View view, int id) {
        List<View> views = new ArrayList<>();
        shown(view, views);
        List<View> out = new ArrayList<>();
        for (View v : views) {
            if (v.getId() == id) {
                out.add(v);
            }
        }
        return out;
    }

    /** Waits until a shown TextView under the view has the text. */
    static boolean shows(View view, String text) throws Exception {
        return AppTest.waitFor(() -> texts(view).contains(text));
    }

    /** Taps the list row (the RecyclerView's item) that holds the view. */
    static void tapRow(View inner) {
        View v = inner;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Waits until the activity has started another one and returns that intent. */
    static Intent next(Activity activity) throws Exception {
        AppTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Names of every screen started from the context since the last look, in any order. */
    static Set<String> started(ContextWrapper context) {
        Set<String> names = new HashSet<>();
        for (Intent i; (i = shadowOf(context).getNextStartedActivity()) != null; ) {
            names.add(name(i));
        }
        return names;
    }

    static String name(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
