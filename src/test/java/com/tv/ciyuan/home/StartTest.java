/*
 * Drives the launch flow in Robolectric. Each test starts SplashActivity with the package's launch
 * intent, uses Ui.next to read which screen it asks for, and builds that screen with
 * AppTest.start. The first start in a test leads to GuideActivity. Its two-page pager shows an
 * enter button only on the last page, and the button opens MainActivity. Later starts in the same
 * test lead to OpeningAdActivity, so the splash must run once before openAd can reach the ad. The
 * ad's countdown, skip tap and image tap are checked through the intents recorded on the
 * activity's shadow.
 */
package com.tv.ciyuan.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.*;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the guide on the first start and the server's opening ad later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    /**
     * The launcher intent is rebuilt in each setUp, and every splash start in a test reuses it.
     */
    private Intent launch;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the intent through the package manager reaches the splash the same way a
        // home-screen launcher would, rather than by naming the class.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstStartGuidesToMainThenLaterStartShowsTheAdWhoseTapOpensItsWork() throws Exception {
        Intent next = Ui.next(AppTest.start(SplashActivity.class, launch));
        assertEquals(GuideActivity.class.getName(), Ui.name(next));
        GuideActivity guide = AppTest.start(GuideActivity.class, next);
        ViewPager pager = guide.findViewById(R.id.bootpage_pager);
        View enter = guide.findViewById(R.id.iv_guide_enter);
        // The guide has exactly two pages, and the enter button stays hidden until the last one is
        // shown.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(1);
        // Running the due looper tasks lets the page-change handling run, so the button is visible
        // before it is checked.
        Ui.pass(0);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), Ui.name(Ui.next(guide)));
        assertTrue(guide.isFinishing());

        // A later start: the ad of the server (a comic, val 201), tapped.
        OpeningAdActivity ad = openAd();
        ad.findViewById(R.id.iv_openingad_image).performClick();
        // peek leaves the intent in the shadow's queue, so Ui.started below still counts it
        // together with the MainActivity start.
        Intent work = shadowOf(ad).peekNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), Ui.name(work));
        assertEquals("201", work.getStringExtra("val"));
        assertEquals(2, work.getIntExtra("which", 0));
        // The comparison uses a set, so only the two screens matter and not their order: the tap
        // opens both the home and the work.
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), CartoonDetailActivity.class.getName())),
                Ui.started(ad));
    }

    @Test
    public void adCountsDownToMainOrIsSkipped() throws Exception {
        // This run consumes the first start, which goes to the guide, so that openAd's launch
        // counts as a later start and reaches the ad.
        Ui.next(AppTest.start(SplashActivity.class, launch));
        OpeningAdActivity ad = openAd();
        TextView timer = ad.findViewById(R.id.tv_openingad_timer);
        // The timer starts on a digit from 0 to 4, so 4100 ms below is enough for the countdown to
        // reach its end.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("跳过[0-4]秒"));
        // Advancing the looper clock past the countdown makes the ad open MainActivity by itself
        // and finish.
        Ui.pass(4100);
        assertEquals(MainActivity.class.getName(), Ui.name(shadowOf(ad).getNextStartedActivity()));
        assertTrue(ad.isFinishing());

        OpeningAdActivity skipped = openAd();
        skipped.findViewById(R.id.tv_openingad_timer).performClick();
        assertEquals(MainActivity.class.getName(), Ui.name(shadowOf(skipped).getNextStartedActivity()));
        assertTrue(skipped.isFinishing());
    }

    /** Starts the launcher again (not the first start) and follows it to the ad, its image loaded. */
    private OpeningAdActivity openAd() throws Exception {
        Intent next = Ui.next(AppTest.start(SplashActivity.class, launch));
        assertEquals(OpeningAdActivity.class.getName(), Ui.name(next));
        final OpeningAdActivity ad = AppTest.start(OpeningAdActivity.class, next);
        final TextView timer = ad.findViewById(R.id.tv_openingad_timer);
        // waitFor polls until the countdown is visible and ends in 秒, which the assertion message
        // ties to the ad image having loaded.
        assertTrue("countdown shown once the ad image loaded", AppTest.waitFor(() -> timer.getVisibility() == View.VISIBLE && timer.getText().toString().endsWith("秒")));
        return ad;
    }
}
