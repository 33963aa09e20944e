/*
 * Exercises LoginActivity's password sign-in and its three third-party sign-ins against the test
 * server, each opened from the Me tab as a user would. The password test checks the form's own
 * checks and the server's error message before a good login. The others drive QQ, Weibo and WeChat
 * through to api/login/porthree. Each successful path is confirmed in the LitePal LoginInfo row,
 * and where the result is passed back with Ui.result, also in MainActivity's username label.
 */
package com.tv.ciyuan.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.activity.MainActivity;
import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.PasswordEncoder;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.wxapi.WXEntryActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    /**
     * Edit texts in the order Ui.type fills them: phone, then password.
     */
    private static final int[] FIELDS = {R.id.et_phone, R.id.et_password};

    @After
    public void tearDown() {
        AppTest.close();
    }

    /** Me (logged out) → LoginActivity; its checks, the server's msg; the user stored and shown. */
    @Test
    public void passwordLogin() throws Exception {
        // Registers the account with password abc123 and then logs out, so the server knows the
        // phone while the app starts logged out.
        TestServer.signIn("13800001001");
        UserSession.getInstance().logout();
        MainActivity main = AppTest.meTab();
        assertEquals("主人，戳我登录", AppTest.text(main, R.id.tv_username));
        main.findViewById(R.id.layout_my_login).performClick();
        Intent intent = Ui.next(main, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // With both fields empty, the phone check comes first.
        assertEquals("请输入手机号", Ui.tap(login, R.id.btn_login));
        Ui.type(login, FIELDS, "13800001001", "");
        assertEquals("请输入密码", Ui.tap(login, R.id.btn_login));
        Ui.type(login, FIELDS, "13800001001", "abc999");
        login.findViewById(R.id.btn_login).performClick();
        // abc999 passes the form's checks, so the request reaches the server and its message shows
        // as a toast while the page stays open.
        assertTrue(TestServer.idleUntil(() -> "手机号或密码错误".equals(AppTest.toast()), 10));
        assertFalse(login.isFinishing());

        Ui.type(login, FIELDS, "13800001001", "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The right password finishes the page with RESULT_OK for MainActivity.
        assertTrue(TestServer.idleUntil(login::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        LoginInfo row = DataSupport.findAll(LoginInfo.class).get(0);
        assertEquals("13800001001", row.getTelephone());
        PasswordEncoder encoder = new PasswordEncoder();
        // The row keeps an encoded password that PasswordEncoder can verify, not the plain text.
        assertTrue(encoder.matches("abc123", row.getPassword()));
        assertNotEquals(encoder.encode("abc123"), row.getPassword()); // salted: no table of digests finds it
        // The session id from the login answer is kept under JSESSIONID, as signIn also does.
        assertTrue(PreferenceHelper.getInstance().getString("JSESSIONID").length() > 0);
        Ui.result(main, intent, login);
        AppTest.idle();
        // The name signIn registered is 读者 plus the phone from index 7 onward, so 13800001001
        // gives 读者1001.
        assertEquals("读者1001", AppTest.text(main, R.id.tv_username));
    }

    /** QQ and Weibo sign in their local identity; the app then logs in through api/login/porthree. */
    @Test
    public void qqAndWeiboLogin() throws Exception {
        // No signIn here: this test starts logged out.
        MainActivity main = AppTest.meTab(); // installs the Weibo SDK
        main.findViewById(R.id.layout_my_login).performClick();
        Intent intent = Ui.next(main, LoginActivity.class);
        // Each row holds the platform name stored as thirdLoginType, the SharedPreferences file
        // that holds that platform's local identity, and the key in it whose value must become the
        // row's uniq.
        String[][] platforms = {{"qq", "qq_sdk_standin", "openid"}, {"xinlang", "weibo_sdk_standin", "uid"}};
        for (String[] p : platforms) {
            // A new LoginActivity for each platform, built from the same intent.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            login.findViewById("qq".equals(p[0]) ? R.id.iv_login_qq : R.id.iv_login_weibo).performClick();
            assertTrue(TestServer.idleUntil(login::isFinishing, 10));
            // For the second platform this still reads index 0, so the test expects the row of the
            // latest login to be there.
            LoginInfo row = DataSupport.findAll(LoginInfo.class).get(0);
            assertEquals(login.getSharedPreferences(p[1], 0).getString(p[2], null), row.getUniq());
            assertEquals(p[0], row.getThirdLoginType());
            assertEquals("", row.getTelephone()); // no phone: api/register would have refused
        }
    }

    /** WeChat is not installed here, so its icon says so; the code it hands back signs the user in. */
    @Test
    public void weChat() throws Exception {
        MainActivity main = AppTest.meTab();
        main.findViewById(R.id.layout_my_login).performClick();
        Intent intent = Ui.next(main, LoginActivity.class);
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // On this device the WeChat icon only reports that WeChat is missing.
        assertEquals("手机未安装微信", Ui.tap(first, R.id.iv_login_wx));

        // Kept as a controller so the page can be paused and resumed after the callback activity
        // has run.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        SendAuth.Resp resp = new SendAuth.Resp(); // what WeChat sends back once the user allowed it
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // MMessageActV2.send delivers the bundle to this app's package; Ui.next then picks up the
        // WXEntryActivity intent that results.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent callback = Ui.next(login.get(), WXEntryActivity.class);
        // WXEntryActivity finishes at once after saving the code under wxcode.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
        assertEquals("wx-code-1", PreferenceHelper.getInstance().getString("wxcode"));
        login.pause().resume(); // back on the login page: code → token → userinfo → api/login/porthree
        // The code is removed as soon as it is used, so another resume does not exchange it again.
        assertNull(PreferenceHelper.getInstance().getString("wxcode"));
        assertTrue(TestServer.idleUntil(login.get()::isFinishing, 10));
        LoginInfo row = DataSupport.findAll(LoginInfo.class).get(0);
        // TestServer.start pointed ciyuan.wechat.base at the test server, so this identity and the
        // name below come from its data.
        assertEquals("wx-local-0001", row.getUniq());
        assertEquals("weixin", row.getThirdLoginType());
        Ui.result(main, intent, login.get());
        AppTest.idle();
        assertEquals("微信书友", AppTest.text(main, R.id.tv_username));

        // a code WeChat refuses, then no network: the page says the sign-in failed
        PreferenceHelper.getInstance().putString("wxcode", "wx-code-1");
        // A new page finds wx-code-1 under wxcode again and exchanges it on setup; that code was
        // already used, and the test expects the exchange to fail with 登录失败.
        LoginActivity refused = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> "登录失败".equals(AppTest.toast()), 10));
        // Clears the toasts shown so far, so the next wait needs a new 登录失败 rather than the one
        // just seen.
        ShadowToast.reset();
        String base = System.getProperty("ciyuan.wechat.base");
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so requests to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ciyuan.wechat.base", "http://localhost:" + closed.getLocalPort() + "/sns/");
        }
        PreferenceHelper.getInstance().putString("wxcode", "wx-code-2");
        // The request must read the base URL during setup, because the next line puts the working
        // URL back.
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        System.setProperty("ciyuan.wechat.base", base);
        assertTrue(TestServer.idleUntil(() -> "登录失败".equals(AppTest.toast()), 10));
        // Neither failure closes the page.
        assertFalse(refused.isFinishing());
    }
}
