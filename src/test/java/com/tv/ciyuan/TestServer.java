package com.tv.ciyuan;

import android.os.Looper;

import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.VerifyCodeData;
import com.tv.ciyuan.callback.HttpCallback;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the server stand-in on a free port of this machine, and a main-looper wait. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Starts the server once per test JVM and points the app's ApiClient and WeChat sign-in at it; call it before
     * anything touches ApiClient. Each test has a new database, so the cached user is forgotten.
     */
    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0, "stubs/server/data.json");
            System.setProperty("ciyuan.api.base", server.baseUrl());
            System.setProperty("ciyuan.wechat.base", server.weChatBaseUrl());
        }
        Field user = UserSession.class.getDeclaredField("instance");
        user.setAccessible(true);
        user.set(null, null);
        return server;
    }

    /**
     * Registers the phone (password abc123) with the code the server prints and keeps the user
     * and session as LoginActivity.onLoginSuccess does. Use a phone no other test uses.
     */
    public static LoginData signIn(final String phone) throws Exception {
        final Object[] answer = new Object[1];
        ApiClient.getInstance().getRegisterVerifyCode(phone, new HttpCallback<VerifyCodeData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(VerifyCodeData data) {
                ApiClient.getInstance().register(phone, data.verifycode, "读者" + phone.substring(7), "abc123",
                        new HttpCallback<LoginData>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(LoginData data) {
                                answer[0] = data;
                            }
                        });
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        }, 10);
        LoginData data = (LoginData) answer[0];
        PreferenceHelper.getInstance().putString("JSESSIONID", data.getSESSIONID());
        UserSession.getInstance().saveLoginInfo(data.getInfo());
        return data;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static boolean idleUntil(Callable<Boolean> condition, long seconds) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }
}
