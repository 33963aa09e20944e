/*
 * Opens novels from the detail page or its catalogue, waits for the text to load, and checks page
 * turns, resuming, offline reading and the reading settings. page finds the read view inside the
 * reader's widget frame; open starts the reader and polls that view's head line, since chapter
 * text arrives asynchronously. The tests read the shared ReadSettings and PreferenceHelper
 * singletons to check that settings made on screen are stored.
 */
package com.tv.ciyuan.reader;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.data.FileCache;
import com.tv.ciyuan.data.ReadSettings;
import com.tv.ciyuan.readview.BaseReadView;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a novel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadNovelTest extends AppTest {
    /** The read view: its first line on screen is what the reader sees. */
    static BaseReadView page(ReadNovelActivity r) {
        // The read view is the first child of the widget frame; its head line is the text at the
        // top of the current page.
        return (BaseReadView) ((ViewGroup) r.findViewById(R.id.frameLayout_readWidget)).getChildAt(0);
    }

    static ReadNovelActivity open(Intent intent, final String firstLine) throws Exception {
        final ReadNovelActivity r = AppTest.start(ReadNovelActivity.class, intent);
        // The reader loads chapter text asynchronously, so the check polls until the head line
        // contains the expected opening words.
        assertTrue(firstLine, AppTest.waitFor(() -> page(r).getHeadLine().contains(firstLine)));
        return r;
    }

    @Test
    public void readsTurnsPagesAndResumesOnlineAndOffline() throws Exception {
        Intent open = Screens.tapForNext(AppTest.detail("101", "1"), R.id.btn_detail_start_read_novel);
        ReadNovelActivity r = open(open, "清晨的山路上起了雾");
        assertEquals("第一章 下山", AppTest.text(r.getWindow().getDecorView(), R.id.tv_read_catalog));
        // Waiting for chapter 2 in FileCache makes the later turn and the offline reopen use
        // cached text.
        assertTrue("next chapter preloaded", AppTest.waitFor(() -> FileCache.getInstance().getCacheFile("101", 2) != null));

        // A tap in the centre of the page toggles the reading menu, shown by the title bar
        // becoming visible.
        Screens.tap(page(r), 0.5f, 0.5f);
        assertEquals(View.VISIBLE, r.findViewById(R.id.layout_read_title_bar).getVisibility());
        // A tap at the right edge both hides the menu and turns forward, here from chapter 1 into
        // chapter 2.
        Screens.tap(page(r), 0.9f, 0.5f);
        assertFalse(r.findViewById(R.id.layout_read_title_bar).getVisibility() == View.VISIBLE);
        assertTrue(page(r).getHeadLine().contains("山脚的小镇"));
        assertEquals("第二章 茶馆", AppTest.text(r.getWindow().getDecorView(), R.id.tv_read_catalog));
        // Closing here lets the reader store chapter 2 as the place to resume.
        Screens.close(r);

        Intent again = Screens.tapForNext(AppTest.detail("101", "1"), R.id.btn_detail_start_read_novel);
        // Reopening from the detail page resumes at chapter 2, not at the start.
        Screens.close(open(again, "山脚的小镇"));
        Screens.offline();
        // With no active network the reader still opens at chapter 2, relying on the saved
        // position and the cached text.
        open(again, "山脚的小镇");
    }

    @Test
    public void opensTheChapterPickedInTheCatalogue() throws Exception {
        // Catalogue position 3 is the second-newest row, chapter 3 of work 103.
        ReadNovelActivity r = open(Screens.catalogue(AppTest.detail("103", "1"), 3), "手表停在了三点十五分");
        assertEquals("第三章 手表", AppTest.text(r.getWindow().getDecorView(), R.id.tv_read_catalog));
    }

    @Test
    public void fontSizeStaysInBoundsAndNightAndBrightnessAreKept() throws Exception {
        ReadNovelActivity r = open(Screens.tapForNext(AppTest.detail("102", "1"), R.id.btn_detail_start_read_novel), "雨夜");
        r.findViewById(R.id.tv_read_setting).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.include_read_setting).getVisibility());
        // Ten presses exceed the room up to the maximum, so the size must stop at 28dp; the twelve
        // removals below likewise must stop at 10dp.
        for (int i = 0; i < 10; i++) r.findViewById(R.id.iv_read_setting_font_add).performClick();
        assertEquals(ScreenUtils.dpToPx(28), ReadSettings.getInstance().getFontSize());
        for (int i = 0; i < 12; i++) r.findViewById(R.id.iv_read_setting_font_del).performClick();
        assertEquals(ScreenUtils.dpToPx(10), ReadSettings.getInstance().getFontSize());

        TextView mode = r.findViewById(R.id.tv_read_theme);
        mode.performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean("isNight", false));
        assertEquals("日间", mode.getText().toString());
        mode.performClick();
        // The default passed here is true, the opposite of the check above, so the assertion
        // proves a stored false rather than a missing key.
        assertFalse(PreferenceHelper.getInstance().getBoolean("isNight", true));
        assertEquals("夜间", mode.getText().toString());

        SeekBar light = r.findViewById(R.id.seekbarLightness);
        // The change listener is called directly with fromUser true, as a drag would, rather than
        // moving the bar.
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 40, true);
        assertEquals(40, ReadSettings.getInstance().getBrightness());
        // Progress 40 becomes a window brightness of 0.4, i.e. progress divided by 100.
        assertEquals(0.4f, r.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
