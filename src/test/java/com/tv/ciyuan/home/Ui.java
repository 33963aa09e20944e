package com.tv.ciyuan.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tv.ciyuan.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home-screen tests: the app's toast text, waits, shown views, the next screen. */
final class Ui {
    private Ui() {
    }

    /** Text of the latest toast; the app's toasts carry it in their own layout (ToastUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, its clock moving a frame at a time, until the condition holds (10 s at most). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                return false;
            }
            pass(16);
            Thread.sleep(10);
        }
        return true;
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
        return waitFor(() -> texts(view).contains(text));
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
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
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

    /** The latest shown dialog of the class, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(d) ? type.cast(d) : found;
        }
        return found;
    }

    static String name(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
