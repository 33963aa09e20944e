/*
 * Drives the settings screen from the Me tab: the mobile download toggle saves its preference, and
 * clearing the cache empties a Glide disk cache seeded with 30 KB. The about link opens, and
 * logout ends the session on the server and clears every local trace before the Me tab shows the
 * signed-out state. A second logout, whose screen is destroyed before the answer arrives, must not
 * raise an exception. A separate test checks that rating the app opens a market details link for
 * the package.
 */
package com.tv.ciyuan.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.tencent.tauth.Tencent;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.AboutActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.activity.SettingActivity;
import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and rating the app, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void mobileDownloadCacheAboutAndLogout() throws Exception {
        StubServer server = TestServer.start();
        // Glide and its disk cache are one per class loader: let them use this test's cache dir
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        // Glide's tearDown resets the Glide singleton, so it is rebuilt with this test's context
        // on next use.
        tearDown.invoke(null);
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        // Clearing the static wrapper drops the disk cache object kept from an earlier test.
        wrapper.set(null, null);
        String sid = TestServer.signIn("13800002081").getSESSIONID();
        // The QQ session is set here so the logout checks below can prove that logout also
        // invalidates it.
        Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication());
        qq.setOpenId("openid-2081");
        qq.setAccessToken("token-2081", "3600");

        MainActivity main = AppTest.meTab();
        // A condition that never holds simply runs the loop for two seconds.
        TestServer.idleUntil(() -> false, 2); // the Me tab's images reach the cache
        // Writing 30 KB straight into Glide's photo cache dir gives the size a known floor. The
        // regex below accepts 30K to 99K, which leaves room for images the Me tab already stored.
        try (FileOutputStream out = new FileOutputStream(new File(Glide.getPhotoCacheDir(main), "picture.0"))) {
            out.write(new byte[30 * 1024]);
        }
        main.findViewById(R.id.layout_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        setting.findViewById(R.id.toggleButton_setting_download).performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean("allowMobileDownload", false));

        final TextView size = setting.findViewById(R.id.tv_setting_cache_size);
        assertTrue(size.getText().toString().matches("[3-9]\\dK"));
        setting.findViewById(R.id.layout_setting_clear_cache).performClick();
        // This toast shows at once on the click; the completion toast and the 0B size come only
        // after the clear finishes.
        assertEquals("正在清除缓存", AppTest.toast());
        assertTrue(TestServer.idleUntil(() -> {
            // Advances the main looper clock by one second on each poll, so delayed messages on
            // the main thread can run.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return "清理完成".equals(AppTest.toast()) && "0B".equals(size.getText().toString());
        }, 10));

        setting.findViewById(R.id.layout_setting_about).performClick();
        Robolectric.buildActivity(AboutActivity.class, shadowOf(setting).getNextStartedActivity()).setup();

        setting.findViewById(R.id.btn_setting_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出账号？", ((TextView) dialog.findViewById(R.id.tv_hint_noheader_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_hint_noheader_confirm).performClick();
        // The page finishes only after the logout answer is handled, so the test waits for it
        // rather than checking at once.
        assertTrue(TestServer.idleUntil(setting::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // From here the checks cover, in order, the server session, the in-memory session, the
        // LitePal-stored login rows, the saved session id and the QQ session.
        assertFalse(Money.session(server, sid));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(DataSupport.findAll(LoginInfo.class).isEmpty());
        assertNull(PreferenceHelper.getInstance().getString("JSESSIONID"));
        assertFalse(qq.isSessionValid());

        // Feeds the settings result to the Me tab by hand, so its refresh runs.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("主人，戳我登录", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("0次元币", ((TextView) main.findViewById(R.id.tv_my_ciyuan_coin)).getText().toString());

        // a logout whose page is gone before the answer comes: the answer reaches no page (the app would crash)
        Throwable[] crash = new Throwable[1];
        // Any uncaught exception on this thread is recorded in crash for the check after the idle.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        ActivityController<SettingActivity> left = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        left.get().findViewById(R.id.btn_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hint_noheader_confirm).performClick();
        // The page is destroyed after the request is sent but before the loop is idled, so the
        // answer arrives after the activity is gone.
        left.pause().stop().destroy();
        TestServer.idleUntil(() -> false, 2);
        assertNull(crash[0]);
    }

    @Test
    public void rateOpensTheMarketForThePackage() throws Exception {
        TestServer.start();
        MainActivity main = AppTest.meTab();
        main.findViewById(R.id.layout_score).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the intent is checked; Robolectric records it, so no market app has to exist.
        assertEquals(Uri.parse("market://details?id=com.tv.ciyuan"), market.getData());
    }
}
