/*
 * Exercises chapter downloads. It covers choosing chapters, the buy dialog when coins are short,
 * and the refusals for nothing selected, mobile data, low storage and no network. It also checks
 * that books in the queue download one at a time, and that downloaded comic and novel chapters can
 * be read offline. Before each test the download service started by the application is created,
 * external storage is mounted with free space registered, and the network is Wi-Fi. The last test
 * serves a file from a local socket that breaks the first transfer, and checks that the download
 * manager resumes it with a Range header.
 */
package com.tv.ciyuan.reader;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.AppConfig;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.DownloadActivity;
import com.tv.ciyuan.activity.DownloadingTaskActivity;
import com.tv.ciyuan.activity.ReadNovelActivity;
import com.tv.ciyuan.activity.ReadPictureActivity;
import com.tv.ciyuan.activity.RechargeActivity;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.dialog.BuyDialog;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing chapters to download, the background download queue, opening a downloaded chapter offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        // the queue service the application starts, created as Android would
        Robolectric.buildService(DownLoadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Half of the 1 << 20 blocks are free here; the refusal test lowers this to 1 << 10 to
        // bring up the low-storage dialog.
        space(1 << 19);
        Screens.network(ConnectivityManager.TYPE_WIFI);
    }

    private static void space(int freeBlocks) {
        // Registered only for the external storage directory, with free and available blocks
        // equal.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, freeBlocks, freeBlocks);
    }

    private static DownloadActivity downloads(String val, String which) throws Exception {
        // Opens the detail page for val and which, taps its download icon and starts the activity
        // that the tap requested.
        final DownloadActivity a = AppTest.start(DownloadActivity.class, Screens.tapForNext(AppTest.detail(val, which), R.id.iv_detail_download));
        // Waits until the chapter list holds 4 adapter items, before any row is tapped.
        assertTrue("chapters listed", AppTest.waitFor(() -> ((RecyclerView) a.findViewById(R.id.recyclerView_download)).getAdapter().getItemCount() == 4));
        return a;
    }

    /** Taps download and answers the dialog that comes up; returns its title. */
    private static String download(Activity a, boolean confirm) {
        a.findViewById(R.id.btn_download_download).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (confirm) dialog.findViewById(R.id.btn_hint_confirm).performClick();
        // The title view depends on the dialog type: the buy dialog has its own title id, and
        // other prompts use the hint dialog's.
        return AppTest.text(dialog, ShadowDialog.getLatestDialog() instanceof BuyDialog ? R.id.tv_buy_title : R.id.tv_hint_dialog_title);
    }

    /** The reader a tap on a row of the download manager opens. */
    private static Intent openFromManager(String val, int row) {
        DownloadingTaskActivity m = AppTest.start(DownloadingTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadingTaskActivity.class).putExtra("bookId", val));
        ((RecyclerView) m.findViewById(R.id.recyclerView_downloading_task)).getChildAt(row).findViewById(R.id.layout_content).performClick();
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void choosesChaptersAndDownloadsThemForOfflineReading() throws Exception {
        TestServer.signIn("13700002009");
        DownloadActivity a = downloads("201", "2");
        a.findViewById(R.id.btn_download_all_select).performClick();
        // Selecting all takes in a chapter that needs buying, so the buy dialog appears; passing
        // false leaves it open for the next line.
        assertEquals("【购买】星海漂流记 （共1话）", download(a, false));
        // With no coins, confirming the purchase sends the user to the recharge screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy_confirm).performClick(); // 0 coins
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ShadowDialog.getLatestDialog().dismiss();

        // Tapping select-all again clears the selection, so the two taps below leave only chapters
        // 1 and 2 chosen, as the hint check shows.
        a.findViewById(R.id.btn_download_all_select).performClick();
        Screens.tapText(a.findViewById(R.id.recyclerView_download), "1");
        Screens.tapText(a.findViewById(R.id.recyclerView_download), "2");
        assertTrue(AppTest.text(a.getWindow().getDecorView(), R.id.tv_download_hint).startsWith("已选择2话"));
        assertEquals("星海漂流记", download(a, true));
        assertEquals("添加下载成功", AppTest.toast());

        final DownloadingTaskActivity m = AppTest.start(DownloadingTaskActivity.class, new Intent(a, DownloadingTaskActivity.class).putExtra("bookId", "201"));
        // Straight after adding, both chapters wait in the queue; they complete while the test
        // loops.
        assertEquals(2, Screens.shown(m.getWindow().getDecorView(), "等待中").size());
        assertTrue("progress shown on the download screen", AppTest.waitFor(() -> Screens.shown(m.getWindow().getDecorView(), "已完成").size() == 2));
        for (Chapter c : DatabaseDao.getDownloadBean("201").getChapters()) {
            // Every downloaded chapter has exactly 4 files in its own folder under the book id.
            assertEquals(4, new File(AppConfig.DOWNLOAD_DIR + "/201/" + c.chapterId).list().length);
        }

        // From here the network is gone, so the reader can only load what was saved.
        Screens.offline();
        final ReadPictureActivity r = AppTest.start(ReadPictureActivity.class, openFromManager("201", 0));
        assertTrue("downloaded chapter read offline", AppTest.waitFor(() -> ReadPictureTest.rows(r) == 4));
        assertEquals("第1话 出发", ReadPictureTest.chapter(r));
        View firstPage = ((RecyclerView) r.findViewById(R.id.iRecyclerView)).getChildAt(1).findViewById(R.id.imageView);
        // The page image's tag holds its source, which must lie under this book's download folder.
        assertTrue(((String) firstPage.getTag(R.id.itemView_tag)).startsWith(AppConfig.DOWNLOAD_DIR + "/201/"));
    }

    @Test
    public void downloadIsRefusedWithNothingSelectedOnMobileDataNoSpaceOrOffline() throws Exception {
        DownloadActivity a = downloads("202", "2");
        a.findViewById(R.id.btn_download_download).performClick();
        assertEquals("请先选择要下载的章节", AppTest.toast());

        Screens.tapText(a.findViewById(R.id.recyclerView_download), "1");
        Screens.network(ConnectivityManager.TYPE_MOBILE);
        a.findViewById(R.id.btn_download_download).performClick();
        assertEquals("请在设置中开启允许移动网络下载", AppTest.toast());
        PreferenceHelper.getInstance().putBoolean("allowMobileDownload", true);
        // Once mobile download is allowed, the prompt for this work appears instead of the toast.
        assertEquals("校园剑道部", download(a, false));

        space(1 << 10);
        // With only 1 << 10 free blocks, the dialog shows the low-storage title instead of the
        // work's.
        assertEquals("存储空间不足", download(a, false));
        Screens.offline();
        a.findViewById(R.id.btn_download_download).performClick();
        // Being offline is refused with a toast rather than a dialog.
        assertEquals("当前网络不可用", AppTest.toast());
    }

    @Test
    public void booksDownloadOneAtATimeAndANovelChapterReadsOffline() throws Exception {
        DownloadActivity novel = downloads("102", "1");
        RecyclerView list = novel.findViewById(R.id.recyclerView_download);
        // Novel rows are chosen through their check image, while comic rows are chosen by tapping
        // their text.
        list.getChildAt(1).findViewById(R.id.iv_download_novel_item_check).performClick();
        list.getChildAt(2).findViewById(R.id.iv_download_novel_item_check).performClick();
        DownloadActivity comic = downloads("203", "2");
        Screens.tapText(comic.findViewById(R.id.recyclerView_download), "3");

        download(novel, true);
        download(comic, true);
        // Adding both books at once leaves the first with status 1 and the second with 4, so only
        // one runs at a time; both later reach 3.
        assertEquals(1, DatabaseDao.getDownloadBean("102").status);
        assertEquals(4, DatabaseDao.getDownloadBean("203").status);
        assertTrue("both books downloaded", AppTest.waitFor(() -> DatabaseDao.getDownloadBean("203").status == 3));
        assertEquals(3, DatabaseDao.getDownloadBean("102").status);

        Screens.offline();
        ReadNovelActivity r = ReadNovelTest.open(openFromManager("102", 1), "书生要进京赶考了"); // 第三章, not 第二章's text
        assertEquals("第三章 赶考", AppTest.text(r.getWindow().getDecorView(), R.id.tv_read_catalog));
    }

    /** A transfer broken by a connection reset is retried from where it broke. */
    @Test
    public void brokenDownloadResumesWithARange() throws Exception {
        final byte[] body = new byte[5000];
        // Each byte is its index mod 256, so any misplaced or repeated chunk changes the file.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 picks a free port, and the socket listens on loopback only.
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        final List<String> ranges = new ArrayList<>();
        new Thread(() -> {
            try {
                // Exactly two connections are served: the broken first transfer and the resumed
                // one.
                for (int n = 0; n < 2; n++) {
                    Socket s = server.accept();
                    String range = "", line;
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                    while ((line = in.readLine()) != null && !line.isEmpty()) if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
                    // ranges records each request's Range value, or an empty string when none was
                    // sent.
                    ranges.add(range);
                    // Non-digits are stripped, so "bytes=2000-" gives 2000.
                    int from = range.isEmpty() ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                    OutputStream out = s.getOutputStream();
                    // The first answer announces all 5000 bytes but sends only 2000. The second
                    // starts at from and sends the rest, 3000 bytes when from is 2000.
                    out.write(((from == 0 ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content") + "\r\nContent-Length: "
                            + (body.length - from) + "\r\n\r\n").getBytes("ISO-8859-1"));
                    out.write(body, from, from == 0 ? 2000 : body.length - from);
                    out.flush();
                    if (from == 0) {
                        // The pause lets the client read the 2000 bytes before the socket closes.
                        Thread.sleep(1000);
                        // Linger 0 makes close send a reset instead of a normal end of stream, so
                        // the client sees a connection reset.
                        s.setSoLinger(true, 0);
                    }
                    s.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        final File target = new File(AppConfig.DOWNLOAD_DIR, "broken.bin");
        DownLoadService.getDownloadManager().addTask(null, "http://127.0.0.1:" + server.getLocalPort() + "/broken.bin",
                "broken.bin", target.getPath(), true, null);
        assertTrue("download completed", AppTest.waitFor(() -> target.length() == body.length));
        // The first request has no Range and the retry asks for bytes=2000-, so the 2000 bytes
        // already written were kept.
        assertEquals(Arrays.asList("", "bytes=2000-"), ranges);
        // Comparing all 5000 bytes catches a resume at the wrong offset.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        server.close();
    }
}
