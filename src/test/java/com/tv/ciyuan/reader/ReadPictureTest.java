/*
 * Opens the comic reader and checks its image list, the status bar and the bullet comments
 * (danmu). Chapters share one image list: pulling to refresh puts the previous chapter in front,
 * scrolling to the footer appends the next, and past the last chapter the reader opens the end
 * page. rows, toEnd and chapter read and drive that list, while danmu, shows and send reach the
 * danmu layer and the input field. Tests sign users in and mark chapters bought on TestServer
 * before starting the reader.
 */
package com.tv.ciyuan.reader;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.activity.UrgeActivity;
import com.tv.ciyuan.bean.DanmuInfo;
import com.tv.ciyuan.widget.DanmuBackgroundView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a comic, its bullet comments (danmu). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadPictureTest extends AppTest {
    static String chapter(ReadPictureActivity r) {
        // The chapter label in the reader's bar names the chapter the reader is currently on.
        return AppTest.text(r.getWindow().getDecorView(), R.id.tv_read_picture_chapter);
    }

    /** Image rows in the list (without the refresh header and load-more footer). */
    static int rows(ReadPictureActivity r) {
        // The adapter counts the refresh header and load-more footer as items, so two are
        // subtracted; an empty chapter gives 0.
        return ((IRecyclerView) r.findViewById(R.id.iRecyclerView)).getAdapter().getItemCount() - 2;
    }

    /** Scrolls away from and back to the end of the list, where the footer asks for the next chapter. */
    private static void toEnd(ReadPictureActivity r) {
        IRecyclerView list = r.findViewById(R.id.iRecyclerView);
        // Scrolling far up first, then far down, makes reaching the end a fresh event, so the
        // footer asks again for the next chapter.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }

    @Test
    public void readsChaptersInOneListUpToTheEndPage() throws Exception {
        TestServer.signIn("13700002001");
        // Chapter 4 of work 202 is recorded as bought for this user before the reader starts.
        Screens.bought("13700002001", "202", 4);
        // Catalogue position 4 is the third-newest row, which for work 202 is the second chapter.
        final ReadPictureActivity r = AppTest.start(ReadPictureActivity.class, Screens.catalogue(AppTest.detail("202", "2"), 4));
        assertTrue("picked chapter shown", AppTest.waitFor(() -> rows(r) == 4));
        assertEquals("第2话 第四个人", chapter(r));

        IRecyclerView list = r.findViewById(R.id.iRecyclerView);
        list.setRefreshing(true);
        // A refresh puts chapter 1 in front: its 3 rows plus chapter 2's 4 make 7.
        assertTrue("previous chapter in front", AppTest.waitFor(() -> rows(r) == 7));
        assertEquals("第1话 招新", chapter(r));
        list.setRefreshing(true);
        // With no earlier chapter the refresh only shows a toast.
        assertTrue("no earlier chapter", AppTest.waitFor(() -> "没有更多数据了".equals(AppTest.toast())));

        // Each trip to the end appends one chapter of 4 rows: 7 becomes 11 (chapter 3), then 15
        // (chapter 4).
        for (final int n : new int[]{11, 15}) {
            toEnd(r);
            assertTrue("next chapter appended", AppTest.waitFor(() -> rows(r) == n));
        }
        toEnd(r);
        // Past the last chapter the footer opens the end page, whose intent carries the work id
        // and the last chapter's title.
        assertTrue("end page opened", AppTest.waitFor(() -> shadowOf(r).peekNextStartedActivity() != null));
        Intent end = shadowOf(r).getNextStartedActivity();
        assertEquals(UrgeActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("202", end.getStringExtra("val"));
        assertEquals("第4话 第五个人", end.getStringExtra("description"));
    }

    @Test
    public void statusBarShowsBatteryAndNetwork() throws Exception {
        final ReadPictureActivity r = AppTest.start(ReadPictureActivity.class,
                Screens.tapForNext(AppTest.detail("204", "2"), R.id.btn_detail_start_read_picture));
        // A battery broadcast with level 80 is sent so the battery bar updates.
        r.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        // Robolectric's default active network is mobile, so the connectivity broadcast makes the
        // reader show mobile data and warn about data use.
        r.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("network shown", AppTest.waitFor(() -> "移动网络".equals(AppTest.text(r.getWindow().getDecorView(), R.id.tv_read_net_status))));
        assertEquals(20, ((ProgressBar) r.findViewById(R.id.progreebar_battery)).getProgress());
        assertEquals("当前正在使用移动网络，阅读将消耗流量", AppTest.toast());
    }

    // Bullet comments (danmu)

    private static DanmuBackgroundView danmu(ReadPictureActivity r) {
        ViewGroup layer = r.findViewById(R.id.layout_danmu);
        // The danmu layer gets its view added at runtime; null means none has been added.
        return layer.getChildCount() == 0 ? null : (DanmuBackgroundView) layer.getChildAt(0);
    }

    private static boolean shows(ReadPictureActivity r, String text) {
        if (danmu(r) != null && danmu(r).danmuList != null) {
            // A comment counts as shown when any entry in the danmu view's list carries exactly
            // this text.
            for (DanmuInfo d : danmu(r).danmuList) if (text.equals(d.contented)) return true;
        }
        return false;
    }

    private static void send(ReadPictureActivity r, String text) {
        EditText et = r.findViewById(R.id.et_read_picture);
        et.setText(text);
        // Sending goes through the keyboard's send action on the field, as pressing Send would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void sendsShowsAndHidesBulletComments() throws Exception {
        Intent open = Screens.tapForNext(AppTest.detail("203", "2"), R.id.btn_detail_start_read_picture);
        final ReadPictureActivity r = AppTest.start(ReadPictureActivity.class, open);
        send(r, "深海好美");
        // Logged out, sending opens login and no comment is sent.
        assertEquals(LoginActivity.class.getName(), Screens.next(r));

        TestServer.signIn("13700002002");
        send(r, "深海好美");
        assertTrue("sent and shown", AppTest.waitFor(() -> shows(r, "深海好美")));
        // A second reader on the same chapter must fetch the comment from the server, proving it
        // was stored there and not only drawn locally.
        final ReadPictureActivity other = AppTest.start(ReadPictureActivity.class, open);
        assertTrue("loaded from the server", AppTest.waitFor(() -> shows(other, "深海好美")));
        TextView toggle = other.findViewById(R.id.tv_read_show);
        // The first click pauses the danmu view and switches the label; a second click resumes it.
        toggle.performClick();
        assertEquals("隐藏", toggle.getText().toString());
        assertTrue(danmu(other).isPaused());
        toggle.performClick();
        assertEquals("显示", toggle.getText().toString());
        assertFalse(danmu(other).isPaused());
    }

    @Test
    public void blankAndColouredWithoutVipAreRefused() throws Exception {
        TestServer.signIn("13700002003");
        ReadPictureActivity r = AppTest.start(ReadPictureActivity.class,
                Screens.tapForNext(AppTest.detail("203", "2"), R.id.btn_detail_start_read_picture));
        send(r, "   ");
        // Text of only spaces is refused with a toast, so blank content is checked after trimming.
        assertEquals("请输入弹幕内容", AppTest.toast());
        r.findViewById(R.id.iv_read_picture_color).performClick();
        r.findViewById(R.id.iv_color_pink).performClick();
        assertEquals("只有VIP会员才能畅享彩色吐槽哦~", AppTest.toast());
        // Without VIP the colour pick is refused and the pink choice stays unselected.
        assertFalse(r.findViewById(R.id.iv_color_pink).isSelected());
    }
}
