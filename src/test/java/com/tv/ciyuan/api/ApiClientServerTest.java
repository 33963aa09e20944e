package com.tv.ciyuan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.bean.DetailData;
import com.tv.ciyuan.bean.IncludedPriceData;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.OrderData;
import com.tv.ciyuan.bean.SectionData;
import com.tv.ciyuan.bean.VerifyCodeData;
import com.tv.ciyuan.callback.RequestCallback;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The app's api/ApiClient against the server stand-in: account, a work, and an unpaid spend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientServerTest {
    private StubServer server;
    private ApiClient api;

    /** Records the one answer of a request. */
    static class Answer<T> implements RequestCallback<T> {
        T data;
        String errorCode;
        String message;
        boolean done;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            errorCode = code;
            message = msg;
            done = true;
        }

        @Override
        public void onComplete() {
        }

        Answer<T> await() throws Exception {
            final Answer<T> self = this;
            assertTrue("no answer", TestServer.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return self.done;
                }
            }, 10));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        api = ApiClient.getInstance();
        PreferenceHelper.getInstance().remove("JSESSIONID");
    }

    private LoginData register(String phone, String password) throws Exception {
        Answer<VerifyCodeData> code = new Answer<>();
        api.getVerifyCodeAlt(phone, code);
        String sent = code.await().data.verifycode;
        assertEquals(server.lastVerifyCode(phone), sent);
        Answer<LoginData> registered = new Answer<>();
        // As RegisterActivity hands them on: phone, code, nickname, password.
        api.loginWithParams(phone, code.data.verifycode, "新读者", password, registered);
        return registered.await().data;
    }

    @Test
    public void registerWithThePrintedCodeThenLogInAndReadTheProfile() throws Exception {
        LoginData registered = register("13900000001", "abc123");
        assertNotNull(registered.getSESSIONID());

        Answer<LoginData> login = new Answer<>();
        api.login("13900000001", "abc123", login);
        String session = login.await().data.getSESSIONID();
        assertNotNull(session);
        PreferenceHelper.getInstance().putString("JSESSIONID", session);

        Answer<LoginData> profile = new Answer<>();
        api.getLoginInfo(profile);
        assertEquals("13900000001", profile.await().data.getInfo().getTelephone());
        assertEquals("0", profile.data.getInfo().getVipe());
    }

    @Test
    public void wrongPasswordAndMissingSessionAnswerTheServersMessage() throws Exception {
        register("13900000002", "abc123");
        Answer<LoginData> login = new Answer<>();
        api.login("13900000002", "wrong1", login);
        assertNull(login.await().data);
        assertEquals("-1", login.errorCode);
        assertFalse(login.message.isEmpty());

        Answer<LoginData> profile = new Answer<>();
        api.getLoginInfo(profile);
        assertTrue(profile.await().message.contains("重新登录"));
    }

    @Test
    public void aWorkComesWithItsChapters() throws Exception {
        Answer<DetailData> detail = new Answer<>();
        api.getDetail("201", detail);
        assertEquals("星海漂流记", detail.await().data.getDetails().getTitle());

        Answer<SectionData> chapters = new Answer<>();
        api.getSection("201", chapters);
        assertTrue(chapters.await().data.getList().size() > 1);
    }

    @Test
    public void aNewUsersCoinSpendIsAnsweredWithAnOrderToPay() throws Exception {
        PreferenceHelper.getInstance().putString("JSESSIONID", register("13900000003", "abc123").getSESSIONID());
        Answer<IncludedPriceData> prices = new Answer<>();
        api.getIncludedPriceA(prices);
        String code = prices.await().data.getList().get(0).getItemCode();

        Answer<OrderData> order = new Answer<>();
        api.getOrderDataPair(code, "201", order);
        assertFalse(order.await().data.getOrder().getOrderNo().isEmpty());
        assertEquals(0, server.coins("13900000003"));
    }
}
