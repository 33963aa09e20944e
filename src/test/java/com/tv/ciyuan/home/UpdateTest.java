/*
 * Tests the app-update flow. setUp takes the service intent the application started and builds
 * DownLoadService from it, then starts MainActivity, which asks the server for a version and shows
 * UpdateInfoDialog. A fixed pid lets ShadowProcess.wasKilled detect the app killing itself after a
 * forced update is turned down. The tests tap dialog buttons, then read toasts, the progress text,
 * the package file on disk and started activities. version() builds an AppVersionData from JSON so
 * that main.showVersion can be driven with forced updates without the server.
 */
package com.tv.ciyuan.home;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.AppConfig;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.bean.AppVersionData;
import com.tv.ciyuan.dialog.*;
import com.tv.ciyuan.download.DownLoadService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The update offered by the server, downloaded through DownLoadService's queue and checked. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {
    /**
     * This is shared by both tests and rebuilt in each setUp, after the service exists.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application starts the download service; the system would then create it.
        Intent service = shadowOf(app).getNextStartedService();
        // The first started service must be the download service; any other intent fails setUp
        // here.
        assertEquals(DownLoadService.class.getName(), Ui.name(service));
        // The service is created and given a start command, as the system would do, before
        // MainActivity can queue a download.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        main = AppTest.start(MainActivity.class, new Intent(app, MainActivity.class));
        // With the pid fixed, the app's kill of its own process is recorded under 4321 and can be
        // checked, then cleared.
        ShadowProcess.setPid(4321);
    }

    @Test
    public void newerVersionShowsItsDialogAndUpdateDownloadsAndChecksThePackage() throws Exception {
        // This is the dialog for the server's own version, shown once MainActivity's version
        // request returns.
        Dialog info = serverDialog();
        assertTrue(info.isShowing());
        assertEquals("V1.1.0", text(info, R.id.tv_version_name));
        assertTrue(text(info, R.id.tv_version_size).matches("大小:[0-9.]+KB"));
        assertEquals("修复若干问题\n优化阅读体验", text(info, R.id.tv_new_version_description));

        info.findViewById(R.id.btn_update).performClick();
        // Tapping update dismisses the info dialog and hands over to the progress dialog.
        assertFalse(info.isShowing());
        final Dialog progress = AppTest.dialog(UpdateProgressDialog.class);
        assertTrue(progress.isShowing());
        // The toast is the first sign that the download and its checks have ended, so the test
        // waits for it before reading the progress.
        AppTest.waitFor(() -> AppTest.toast() != null);
        // The progress reaches 100% before the package is refused.
        assertEquals("100%", text(progress, R.id.tv_update_progress));
        // The server's package passes the md5 check, but it is a stand-in zip, not an APK signed like
        // the installed app, so the signature check refuses it: no installer, the file is dropped.
        assertEquals("下载失败", AppTest.toast());
        // No installer is started, the downloaded file is removed, and an optional update never
        // kills the app.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(apk("1.1.0").exists());
        assertFalse(ShadowProcess.wasKilled(4321));
    }

    @Test
    public void forcedUpdateLeavesWhenClosedOrCancelledAndABadDownloadedFileIsRefused() throws Exception {
        // The server's update is optional (installed code 1 is not below its versionCodeStart): closing keeps the app.
        Dialog optional = serverDialog();
        // Cancelling runs the dialog's cancel handling after the looper turn; for an optional
        // update the app keeps running.
        optional.cancel();
        Ui.pass(0);
        optional.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(optional.isShowing());
        assertFalse(ShadowProcess.wasKilled(4321));

        // A versionCodeStart of "5" is above the installed code 1, so this update is forced.
        main.showVersion(version("9.0", "5"));
        AppTest.dialog(UpdateInfoDialog.class).findViewById(R.id.iv_dialog_close).performClick();
        // Closing a forced update kills the process.
        assertTrue(ShadowProcess.wasKilled(4321));

        // The kill record is cleared, so the next check sees only a new kill.
        ShadowProcess.clearKilledProcesses();
        main.showVersion(version("9.0", "5"));
        // Cancelling the forced dialog leaves the same way as closing it.
        AppTest.dialog(UpdateInfoDialog.class).cancel();
        Ui.pass(0);
        assertTrue(ShadowProcess.wasKilled(4321));

        // A file already downloaded for the version is checked as it is: a wrong md5 is refused.
        File bad = apk("9.0");
        // The download folder may not exist yet in a fresh sandbox.
        bad.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bad)) {
            // These bytes are written to the path apk("9.0") names, so the update uses the
            // existing file instead of downloading it.
            out.write("not the package".getBytes("UTF-8"));
        }
        ShadowProcess.clearKilledProcesses();
        main.showVersion(version("9.0", "5"));
        AppTest.dialog(UpdateInfoDialog.class).findViewById(R.id.btn_update).performClick();
        Dialog progress = AppTest.dialog(UpdateProgressDialog.class);
        // An existing file shows full progress at once and is then checked.
        assertEquals("100%", text(progress, R.id.tv_update_progress));
        assertEquals("文件错误", AppTest.toast());
        // The refused file is deleted.
        assertFalse(bad.exists());
        progress.cancel();
        Ui.pass(0);
        // Cancelling progress on a forced update also kills the app.
        assertTrue(ShadowProcess.wasKilled(4321));
    }

    private static Dialog serverDialog() throws Exception {
        // This waits for MainActivity's version request to bring up the dialog, then fetches it.
        AppTest.waitFor(() -> AppTest.dialog(UpdateInfoDialog.class) != null);
        return AppTest.dialog(UpdateInfoDialog.class);
    }

    private static AppVersionData version(String name, String codeStart) {
        // Gson reads this lenient JSON with unquoted names and single quotes. Only versionName and
        // versionCodeStart vary; versionCodeStart decides whether the update is forced.
        return new Gson().fromJson("{version:{versionName:'" + name + "',versionCodeStart:'" + codeStart
                + "',versionCodeNow:'9',apkSize:'1KB',description:'x',md5:'0',downloadUrl:'"
                + TestServer.class.getName() + "'}}", AppVersionData.class);
    }

    private static File apk(String versionName) {
        // The package path for a version inside AppConfig.DOWNLOAD_PATH, which is where the
        // download is stored.
        return new File(AppConfig.DOWNLOAD_PATH, "com.tv.ciyuan_release_" + versionName + ".apk");
    }

    private static String text(Dialog dialog, int id) {
        // Casts the dialog's view to TextView, so the id must name a text view.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
