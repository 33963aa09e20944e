/*
 * Runs one host-side launch: starts TestServer, then builds activities from the launch intent and
 * every intent they start in turn until MainActivity, repeating the whole walk launch.starts
 * times. After a settling wait of launch.wait seconds it prints the final screen's visible view
 * tree and renders the decor view to a PNG at launch.png. For launch.seconds it keeps the main
 * looper running in real time, so the app stays alive for observation.
 */
package com.tv.ciyuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.ciyuan.activity.GuideActivity;
import com.tv.ciyuan.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program on the host: the server stand-in on a free port, then the launcher named in
 * the manifest, followed through the guide (first start, or -Dlaunch.starts=2 for a later start
 * with the opening ad) to MainActivity; prints its view tree with ids and texts and saves a PNG.
 * Not matched by Surefire's default includes, so it only runs when asked for:
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.starts=2] [-Dlaunch.seconds=60]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server is started before any activity, so the app's first requests can reach it.
        System.out.println("Server:      " + TestServer.start().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Application: " + app.getClass().getName());
        int starts = Integer.getInteger("launch.starts", 1);
        Activity activity = null;
        // Each pass starts over from the launcher intent, and only the last pass's MainActivity is
        // kept.
        for (int i = 0; i < starts; i++) {
            System.out.println("Launcher:    " + intent.getComponent().getClassName());
            activity = follow(start(intent));
        }
        final Activity main = activity;
        // The condition is never true, so only the time limit ends the wait: launch.wait seconds,
        // 4 by default.
        TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, Long.getLong("launch.wait", 4L));
        View root = main.getWindow().getDecorView();
        System.out.println("Screen:      " + main.getClass().getName());
        print(root, "");

        // Native graphics mode makes draw produce real pixels, sized to the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory of the test run.
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  " + png.getAbsolutePath()
                + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");

        // launch.seconds defaults to 0, which skips the loop. Otherwise the looper clock advances
        // 100 ms per real 100 ms.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(Long.getLong("launch.seconds", 0L));
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name its component explicitly, since the class is loaded by that name.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup drives the activity through create, start, resume and becoming visible.
        return controller.setup().get();
    }

    /** Follows the screens that the launcher opens until MainActivity is on top. */
    private static Activity follow(Activity activity) throws Exception {
        while (!(activity instanceof MainActivity)) {
            final Activity current = activity;
            if (current instanceof GuideActivity) {
                ViewPager pager = current.findViewById(R.id.bootpage_pager);
                // Jumps to the last guide page and idles so the page change settles before the
                // enter button is clicked.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("Guide:       page " + (pager.getCurrentItem() + 1) + ", enter");
                current.findViewById(R.id.iv_guide_enter).performClick();
            }
            // The clock moves with the wait, so countdowns (the opening ad's) run out as on a device.
            for (int i = 0; i < 100 && shadowOf(current).peekNextStartedActivity() == null; i++) {
                // At most 100 steps of 100 ms, about 10 s of app time. peek leaves the intent in
                // place for the get below.
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // A screen that starts nothing within the wait ends the walk with an error.
                throw new AssertionError(current.getClass().getSimpleName() + " opened nothing");
            }
            System.out.println("Next:        " + next.getComponent().getClassName());
            activity = start(next);
        }
        return activity;
    }

    private static void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // Ids with no resource entry, such as generated ones, are printed in hex.
            return Integer.toHexString(v.getId());
        }
    }
}
