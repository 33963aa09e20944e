/*
 * Opens the update tab, which is page 1 of the home pager. Before starting MainActivity, openAt
 * sets the JVM default time zone so that the local hour is the chosen one. At noon the seven-day
 * strip ends with today, and today's chapters are listed. A cover opens ReadPictureActivity, and
 * the catalogue label opens CartoonDetailActivity with the catalogue flag. At 3 o'clock a
 * good-night panel replaces today's empty list, while tapping an earlier day still loads that
 * day's chapters. tearDown puts the original zone back for the other tests.
 */
package com.tv.ciyuan.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.*;
import com.tv.ciyuan.fragment.UpdateFragment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The comics' update tab, seven days of updated chapters; a good-night panel before 7 o'clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class UpdateTabTest extends AppTest {
    /**
     * The zone is captured when the test instance is created, before openAt replaces the
     * process-wide default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;

    @After
    public void tearDown() {
        // Restoring the zone keeps the shifted clock from leaking into later tests in the same
        // JVM.
        TimeZone.setDefault(zone);
    }

    @Test
    public void todaysUpdatesShowAndOpenTheReaderOrTheCatalogue() throws Exception {
        View update = openAt(12);
        ViewGroup days = update.findViewById(R.id.layout_update_time);
        // The strip always has seven days. Child 6 is today, so child 5 is yesterday and child 4
        // is two days ago.
        assertEquals(7, days.getChildCount());
        assertEquals(Arrays.asList("今日"), Ui.texts(days.getChildAt(6)));
        View rows = update.findViewById(R.id.recyclerView_update);
        assertTrue(Ui.shows(rows, "第4话 灯塔"));
        List<String> texts = Ui.texts(rows);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星海漂流记", "便利店的夜班", "第4话 早班")));

        // The first shown cover may belong to either of today's works, so the reader's val accepts
        // both ids below.
        Ui.all(rows, R.id.iv_update_image).get(0).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadPictureActivity.class.getName(), Ui.name(reader));
        assertTrue(Arrays.asList("201", "204").contains(reader.getStringExtra("val")));
        // The extra must be present and non-empty; a missing extra would throw here.
        assertFalse(reader.getStringExtra("authorNumber").isEmpty());
        // The catalogue label of the same first row opens the work's detail page, starting on its
        // catalogue.
        Ui.all(rows, R.id.tv_update_catalog).get(0).performClick();
        Intent catalogue = shadowOf(main).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(catalogue));
        assertTrue(catalogue.getBooleanExtra("isShowCatalog", false));
        assertEquals(2, catalogue.getIntExtra("which", 0));

        // Two days ago: that day's chapter only.
        days.getChildAt(4).performClick();
        // Changing the day reloads the list, so the wait is for that day's chapter.
        assertTrue(Ui.shows(rows, "第3话 练习赛"));
        assertFalse(Ui.texts(rows).contains("第4话 灯塔"));
    }

    @Test
    public void beforeSevenTodayShowsGoodNightAndEarlierDaysStillLoad() throws Exception {
        // Before seven, today's list is replaced by the panel text.
        View update = openAt(3);
        View rows = update.findViewById(R.id.recyclerView_update);
        assertTrue(Ui.shows(update, "困惹~晚安主银\n每天早上7点就会有更新哦~"));
        // Waiting a second shows that no late response fills today's list.
        Ui.pass(1000);
        assertEquals(0, ((android.support.v7.widget.RecyclerView) rows).getAdapter().getItemCount());

        ((ViewGroup) update.findViewById(R.id.layout_update_time)).getChildAt(5).performClick();
        // Tapping yesterday still loads its chapters, and the panel text is gone.
        assertTrue(Ui.shows(rows, "第4话 第五个人"));
        assertFalse(Ui.texts(update).contains("困惹~晚安主银\n每天早上7点就会有更新哦~"));
    }

    /** Opens the home's update tab with the device's clock at the given hour of the day. */
    private View openAt(int hour) throws Exception {
        // The offset moves UTC to the wanted hour. For example, with hour 12 at UTC 20:00,
        // floorMod(-8, 24) is 16.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // Offsets above 14 wrap to negative ones, so the example becomes GMT-08:00 and local time
        // reads 12. %+03d always writes a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
        // The activity starts after the zone changes, so every clock read it makes sees the
        // shifted hour.
        main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Running the looper lets the page switch create the tab fragments' views.
        Ui.pass(100);
        // The home fragment sits in the main container, and its child fragment manager holds the
        // pager's pages.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_container);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof UpdateFragment) {
                return f.getView();
            }
        }
        // The test fails here if none of the home's child fragments is the update tab.
        throw new AssertionError("no update tab");
    }
}
