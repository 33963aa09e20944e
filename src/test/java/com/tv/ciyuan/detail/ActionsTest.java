/*
 * Drives collecting, sharing and the end-of-work page against a StubServer started before each
 * test, checking its counters, the toasts, the dialogs and the bookshelf refresh broadcast. A
 * TestServer.signIn call changes what a later tap does: before it, collecting opens the login
 * screen instead. Daily tasks are stored as already started through startedTask, so that a collect
 * or share action can show the task-completion dialog. Counts are compared with baselines read
 * from the server just before the action, never with fixed numbers.
 */
package com.tv.ciyuan.detail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.CartoonDetailActivity;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.activity.UrgeActivity;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.dialog.GiftDialog;
import com.tv.ciyuan.dialog.ShareDialog;
import com.tv.ciyuan.dialog.UrgeDialog;
import com.tv.ciyuan.utils.AppUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect a work, share it, the end page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ActionsTest {
    /**
     * Its counter(work, name) reads the server's live counts, used as baselines and expected
     * values.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so counts and sessions from one test are not reused by the
        // next.
        server = TestServer.start();
    }

    @Test
    public void collectAndUncollectFromTheWorkPage() throws Exception {
        CartoonDetailActivity a = AppTest.detail("202", "2");
        // Not yet signed in, so the tap must open LoginActivity and change no count.
        Screen.click(a, R.id.layout_detail_collection);
        assertEquals(LoginActivity.class.getName(), Screen.opened(a));

        TestServer.signIn("13700001011");
        // Baseline taken after sign-in and just before the tap; the test does not assume the count
        // starts at zero.
        int before = server.counter("202", "collection");
        Screen.click(a, R.id.layout_detail_collection);
        assertTrue(AppTest.waitFor(() -> "收藏成功".equals(AppTest.toast())));
        assertEquals(before + 1, server.counter("202", "collection"));
        // The label shows the new count as text; a baseline of 7 must show "8".
        assertEquals("" + (before + 1), AppTest.text(a, R.id.tv_detail_collection));
        assertTrue(shelfRefreshed(true));

        // A second tap on the same control undoes the collection, returning both the server count
        // and the label to the baseline.
        Screen.click(a, R.id.layout_detail_collection);
        assertTrue(AppTest.waitFor(() -> "取消收藏成功".equals(AppTest.toast())));
        assertEquals(before, server.counter("202", "collection"));
        assertEquals("" + before, AppTest.text(a, R.id.tv_detail_collection));
        assertTrue(shelfRefreshed(false));
    }

    @Test
    public void readersOfferToCollect() throws Exception {
        TestServer.signIn("13700001012");
        CartoonDetailActivity comic = AppTest.detail("204", "2");
        Screen.click(comic, R.id.btn_detail_start_read_picture);
        ReadPictureActivity reader = Screen.next(comic, ReadPictureActivity.class);
        int before = server.counter("204", "collection");
        // Back in the comic reader of a work not yet collected brings up a prompt; confirming it
        // collects the work and leaves the reader open.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Screen.has(prompt, "带人家回家"));
        Screen.click(prompt, R.id.btn_hint_confirm);
        assertTrue(AppTest.waitFor(() -> "添加收藏成功".equals(AppTest.toast())));
        assertEquals(before + 1, server.counter("204", "collection"));
        assertFalse(reader.isFinishing());

        // Seeding a started collect_novel task makes collecting from the novel reader end in the
        // task-completion dialog.
        startedTask("13700001012", "收藏1部小说", "collect_novel");
        CartoonDetailActivity novel = AppTest.detail("103", "1");
        int novelBefore = server.counter("103", "collection");
        Screen.click(novel, R.id.btn_detail_start_read_novel);
        Screen.next(novel, ReadNovelActivity.class).findViewById(R.id.iv_read_novel_collection).performClick();
        assertTrue(AppTest.waitFor(() -> Screen.has(ShadowDialog.getLatestDialog(), "任务完成！成功收藏小说！")));
        assertEquals(novelBefore + 1, server.counter("103", "collection"));
    }

    @Test
    public void shareToEachPlatformAndCompleteTheShareTask() throws Exception {
        TestServer.signIn("13700001013");
        startedTask("13700001013", "分享1部漫画", "share_comic");
        CartoonDetailActivity a = AppTest.detail("201", "2");
        // Each of these two share targets must close the dialog and toast that the app is not
        // installed.
        for (int id : new int[]{R.id.layout_weixin, R.id.layout_wx_friends}) {
            Screen.click(a, R.id.iv_detail_share);
            Dialog share = ShadowDialog.getLatestDialog();
            assertTrue(share instanceof ShareDialog);
            share.findViewById(id).performClick();
            assertFalse(share.isShowing());
            assertEquals("您还没有安装微信", AppTest.toast());
        }
        // Sharing through layout_qq completes the share_comic task, and the dialog shows the
        // reward stored by startedTask: experience 15, gold 10.
        Screen.click(a, R.id.iv_detail_share);
        Screen.click(ShadowDialog.getLatestDialog(), R.id.layout_qq);
        assertTrue(AppTest.waitFor(() -> Screen.has(ShadowDialog.getLatestDialog(), "任务完成！成功分享漫画！")));
        assertTrue(Screen.has(ShadowDialog.getLatestDialog(), "经验值+15 金币+10"));

        // Old toasts are cleared so the "分享成功" check below can only match a toast shown after this
        // point.
        ShadowToast.reset();
        Screen.click(a, R.id.iv_detail_share);
        Screen.click(ShadowDialog.getLatestDialog(), R.id.layout_sina);
        // This share target starts an activity; handing its intent back through onNewIntent plays
        // the return to the page, which must toast success and show no task-completion dialog.
        assertTrue(AppTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, shadowOf(a).getNextStartedActivity());
        assertEquals("分享成功", AppTest.toast());
        assertFalse(Screen.has(ShadowDialog.getLatestDialog(), "任务完成"));
    }

    @Test
    public void endPageOffersUrgeGiftCollectCommentsAndShare() throws Exception {
        TestServer.signIn("13700001014");
        // The end page takes the update time, work id and class as extras; the time is shown after
        // the "上次更新：" prefix.
        UrgeActivity end = AppTest.start(UrgeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UrgeActivity.class)
                .putExtra("time", "2026-01-02").putExtra("val", "202").putExtra("classX", "2"));
        assertTrue(AppTest.waitFor(() -> Screen.has(end, "星海漂流记")));
        assertEquals("上次更新：2026-01-02", AppTest.text(end, R.id.tv_urge_update_time));

        int before = server.counter("202", "collection");
        Screen.click(end, R.id.tv_urge_collection);
        assertTrue(AppTest.waitFor(() -> "收藏成功".equals(AppTest.toast())));
        assertEquals(before + 1, server.counter("202", "collection"));
        assertTrue(shelfRefreshed(true));

        Screen.click(end, R.id.btn_urge_urge);
        assertTrue(AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UrgeDialog));
        assertTrue(Screen.has(ShadowDialog.getLatestDialog(), "催更票"));
        // No progress dialog may still be showing once the urge dialog is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
        Screen.click(end, R.id.tv_urge_gift);
        assertTrue(AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog));
        Screen.click(end, R.id.tv_urge_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // The comment entry reopens the detail page of the same work with isShowComment set.
        Screen.click(end, R.id.tv_urge_comment);
        Intent comments = shadowOf(end).getNextStartedActivity();
        assertEquals(CartoonDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("202", comments.getStringExtra("val"));
        assertTrue(comments.getBooleanExtra("isShowComment", false));
    }

    /** A daily task started today, stored as the daily task screen stores it. */
    private static void startedTask(String user, String name, String code) {
        // setItemVlaue is spelled as in DailyTaskItem. Today's date plus start=true marks the task
        // as begun today; the experience and gold values are those the share dialog later shows.
        DailyTaskItem task = new DailyTaskItem();
        task.setUserId(user);
        task.setItemVlaue(name);
        task.setItemCode(code);
        task.setExperience(15);
        task.setGold(10);
        task.setFormatTime(AppUtils.getCurrentDate());
        task.setStart(true);
        task.save();
    }

    /**
     * Only the last broadcast is checked, so an unrelated later broadcast makes this false, and an
     * empty list makes sent.get(-1) throw. The default !added fails a broadcast that lacks the
     * extra: with added true, a missing extra gives false, which is not equal to true.
     */
    private static boolean shelfRefreshed(boolean added) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        return "com.tv.ciyuan.refresh_bookshelves.action".equals(last.getAction())
                && last.getBooleanExtra("addCollection", !added) == added;
    }
}
