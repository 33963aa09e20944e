/*
 * Starts MainActivity with a very tall screen qualifier so that list rows are laid out. It then
 * taps switch_main and checks two things: the type stored by PreferenceHelper and the rebuilt home
 * pager. Comics give three tabs with comic titles. Novels give two tabs, novel titles and no cover
 * images. The last part switches from the bookshelf tab, returns home, and expects the home pager
 * to be built for the type stored there.
 */
package com.tv.ciyuan.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;

/** The switch icon turns the whole home between comics and novels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class SwitchTypeTest extends AppTest {

    @Test
    public void switchStoresTheTypeAndRebuildsTheTabsWithNovelsFromTheServer() throws Exception {
        MainActivity main = AppTest.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertTrue(Ui.shows(main.findViewById(R.id.listView_recommend), "星海漂流记"));
        // The comic home has three pages.
        assertEquals(3, pager.getAdapter().getCount());

        main.findViewById(R.id.switch_main).performClick();
        // The stored type changes as soon as the tap is handled, and the test checks it without
        // waiting.
        assertEquals(ClassX.NOVEL.getType(), PreferenceHelper.getInstance().getPictureOrNovel());
        // The tabs are rebuilt only after the novel data arrives, so the count is polled rather
        // than read once.
        assertTrue(AppTest.waitFor(() -> pager.getAdapter().getCount() == 2));
        assertEquals("分类", pager.getAdapter().getPageTitle(1));
        View list = main.findViewById(R.id.listView_recommend);
        assertTrue(Ui.shows(list, "剑与山河"));
        List<String> texts = Ui.texts(list);
        // The old comic title must be gone, not just joined by a new title.
        assertFalse(texts.toString(), texts.contains("星海漂流记"));
        // Novel rows show no cover image views.
        assertTrue(Ui.all(list, R.id.iv_item_recommend_image).isEmpty());

        main.findViewById(R.id.switch_main).performClick();
        assertEquals(ClassX.PICTURE.getType(), PreferenceHelper.getInstance().getPictureOrNovel());
        assertTrue(AppTest.waitFor(() -> pager.getAdapter().getCount() == 3));
        assertTrue(Ui.shows(main.findViewById(R.id.listView_recommend), "星海漂流记"));

        // The bookshelf's own switch sets the type the home tab is built with.
        main.findViewById(R.id.guide_bookshelves).performClick();
        // These 100 ms let the tab change take effect, so the next lookup of switch_main finds the
        // bookshelf's switch.
        Ui.pass(100);
        main.findViewById(R.id.switch_main).performClick();
        assertEquals(ClassX.NOVEL.getType(), PreferenceHelper.getInstance().getPictureOrNovel());
        main.findViewById(R.id.guide_home).performClick();
        Ui.pass(100);
        // The pager is looked up again because the home tab was rebuilt, and the novel type gives
        // two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
