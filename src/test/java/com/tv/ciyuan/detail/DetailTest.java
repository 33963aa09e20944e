/*
 * Checks a work's page, its catalogue and its fans ranking against a StubServer started before
 * each test. The page is compared with the server's counters and with fixed texts the server
 * returns for known work ids. Ids the server does not know, or works with no fans, must end in a
 * toast and start no screen. The catalogue is checked both when the detail page opens a reader and
 * when a reader opens the catalogue for a result.
 */
package com.tv.ciyuan.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.FansRankActivity;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.fragment.DetailFragment;
import com.tv.ciyuan.utils.ActivityNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work's page, its catalogue, its fans ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DetailTest {
    /**
     * Its counters are read to match the counts the page shows.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * A stored read record for this work makes the start button offer to continue at chapter 2.
     */
    @Test
    public void workPageShowsTheWorkFromTheServer() throws Exception {
        ReadRecordBean record = new ReadRecordBean();
        record.setBookId("201");
        record.setReadProgress("第2话 小行星带");
        record.save();
        // Opening the page adds one view to the server's moods counter, and the page shows the new
        // value; a baseline of 10 must read "人气：11".
        int moods = server.counter("201", "moods");
        CartoonDetailActivity a = AppTest.detail("201", "2");
        assertTrue(AppTest.waitFor(() -> AppTest.text(a, R.id.tv_detail_renqi).equals("人气：" + (moods + 1))));
        assertEquals(moods + 1, server.counter("201", "moods"));
        // The loading dialog must be closed once the data is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // one fragment a page, so each page loads its data once
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DetailFragment).count());
        assertEquals("蓝鲸", AppTest.text(a, R.id.tv_detail_author));
        // These labels must equal the server's counts at the moment they are compared.
        assertEquals("" + server.counter("201", "collection"), AppTest.text(a, R.id.tv_detail_collection));
        assertEquals("" + server.counter("201", "urge"), AppTest.text(a, R.id.tv_detail_urge));
        assertEquals("续看第2话", AppTest.text(a, R.id.btn_detail_start_read_picture));
        for (String s : new String[]{"星海漂流记", "冒险", "科幻", "船员们一站一站寻找回家的路", "路过的猫", "粉丝值：600",
                "鲜花x5", "校园剑道部", "每周五更新。", "海底有一座图书馆，每本书都是一条鱼。", "第1话 出发", "第4话 灯塔", "船长好帅。"}) {
            assertTrue(s, Screen.has(a, s));
        }
        assertTrue(Screen.has(a, "评论" + Screen.shown(a.getWindow().getDecorView(), R.id.tv_comments_item_content).size()));

        // An unknown work id makes the page toast that the work does not exist; the read button
        // then only toasts, and no reader starts.
        CartoonDetailActivity missing = AppTest.start(CartoonDetailActivity.class, new Intent(a.getIntent()).putExtra("val", "299"));
        assertTrue(AppTest.waitFor(() -> "作品不存在".equals(AppTest.toast())));
        Screen.click(missing, R.id.btn_detail_start_read_picture);
        assertEquals("未获取到详情", AppTest.toast());
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void catalogueOpensTheReaderOrGoesBackToIt() throws Exception {
        CartoonDetailActivity a = AppTest.detail("201", "2");
        // tapRow returns the adapter item of the row, whose section and author number the reader
        // intent must carry.
        PictureChapterItem chapter = (PictureChapterItem) Screen.tapRow(Screen.view(a, "第2话 小行星带"));
        Intent reader = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadPictureActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("201", reader.getStringExtra("val"));
        assertEquals("第2话 小行星带", chapter.getSection());
        assertEquals(chapter.getAuthornumber(), reader.getStringExtra("authorNumber"));

        // A plain activity acts as the novel reader that asks for the catalogue and waits for a
        // result.
        Activity novelReader = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCartoonDetailForResult(novelReader, "101", "1", true, false, 1);
        CartoonDetailActivity catalogue = AppTest.loaded(Screen.next(novelReader, CartoonDetailActivity.class));
        // The detail page opened this way starts on pager item 1, the catalogue.
        assertEquals(1, ((ViewPager) catalogue.findViewById(R.id.viewpager_cartoon_detail)).getCurrentItem());
        Screen.tapRow(Screen.view(catalogue, "第二章 茶馆"));
        // Picking a chapter here finishes the page with RESULT_OK and a result intent addressed to
        // ReadNovelActivity with the chapter order, starting nothing itself.
        assertTrue(catalogue.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(catalogue).getResultCode());
        Intent back = shadowOf(catalogue).getResultIntent();
        assertEquals(ReadNovelActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("2", back.getStringExtra("ordered"));
        assertEquals("101", back.getStringExtra("val"));
        assertNull(shadowOf(catalogue).getNextStartedActivity());
    }

    @Test
    public void fansRankingListsTheWorksFans() throws Exception {
        CartoonDetailActivity a = AppTest.detail("201", "2");
        Screen.click(a, R.id.tv_fans_more);
        // The ranking screen loads the fans separately, so the test waits for one entry before
        // checking the others.
        FansRankActivity rank = Screen.next(a, FansRankActivity.class);
        assertTrue(AppTest.waitFor(() -> Screen.has(rank, "航海士")));
        assertTrue(Screen.has(rank, "粉丝排行榜"));
        assertTrue(Screen.has(rank, "路过的猫"));
        assertTrue(Screen.has(rank, "粉丝值：250"));

        // Work 204 has no fans, so the more link only toasts and starts nothing.
        CartoonDetailActivity noFans = AppTest.detail("204", "2");
        Screen.click(noFans, R.id.tv_fans_more);
        assertEquals("没有更多粉丝", AppTest.toast());
        assertNull(shadowOf(noFans).getNextStartedActivity());
    }
}
