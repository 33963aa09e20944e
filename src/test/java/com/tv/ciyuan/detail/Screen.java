package com.tv.ciyuan.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.bean.base.BaseJson;
import com.tv.ciyuan.callback.HttpCallback;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** This package's helper. The detail pager also holds views of pages it never lays out. */
final class Screen {
    private Screen() {
    }

    /** Starts the screen the activity opened last, which must be of this type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppTest.start(type, intent);
    }

    /** Makes a request of the app's ApiClient and waits for its success. */
    static void api(Consumer<HttpCallback<BaseJson>> request) throws Exception {
        boolean[] done = new boolean[1];
        request.accept(new HttpCallback<BaseJson>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseJson data) {
                done[0] = true;
            }
        });
        assertTrue(AppTest.waitFor(() -> done[0]));
    }

    static void click(Object screen, int id) {
        root(screen).findViewById(id).performClick();
    }

    /** The class name of the screen the activity opened last. */
    static String opened(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Whether the activity or dialog shows a text containing part. */
    static boolean has(Object screen, String part) {
        return find(root(screen), part, false) != null;
    }

    /** The laid-out text view showing exactly s. */
    static TextView view(Activity a, String s) {
        return (TextView) find(root(a), s, true);
    }

    /** The view of this id in the list row (or card) that shows the text. */
    static View inRow(Activity a, String text, int id) {
        View row = view(a, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Taps the list row that holds the view, as a finger does; returns the row's item. */
    static Object tapRow(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        return list.getItemAtPosition(position);
    }

    /** Types into the box and presses the keyboard's send key. */
    static void send(View box, String text) {
        ((TextView) box).setText(text);
        ((TextView) box).onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The laid-out views of this id under v. */
    static java.util.List<View> shown(View v, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (v.getId() == id && v.isShown() && v.getWidth() > 0) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    private static View root(Object screen) {
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
                : ((Activity) screen).getWindow().getDecorView();
    }

    private static View find(View v, String s, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && (!exact || v.getWidth() > 0)) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(s) : t.contains(s)) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s, exact);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
