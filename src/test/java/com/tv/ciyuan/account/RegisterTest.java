/*
 * Covers registration and password reset from LoginActivity: the form checks shown as toasts, and
 * the full flows against the test server. Unlike the other account tests, it starts the server
 * itself in setUp and keeps it, so the verification codes the server issued can be read with
 * lastVerifyCode and typed into the forms. After a successful register or reset, the result is
 * handed to LoginActivity with Ui.result, which is expected to log the user in and finish.
 */
package com.tv.ciyuan.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.ForgetPasswordActivity;
import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.activity.RegisterActivity;
import com.tv.ciyuan.data.UserSession;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Edit texts in the order Ui.type fills them: phone, code, nickname, password.
     */
    private static final int[] REGISTER = {R.id.et_phone_register, R.id.et_verify_code_register,
            R.id.et_nickname_register, R.id.et_new_psw_register};
    /**
     * The reset form's order: phone, code, new password.
     */
    private static final int[] RESET = {R.id.et_phone, R.id.et_verify_code, R.id.et_new_psw};
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Starting the server also forgets the cached user, so each test starts logged out.
        server = TestServer.start();
        // A fresh LoginActivity for every test, opened without an intent.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The code (button locked while it counts down), then register; LoginActivity logs the user in. */
    @Test
    public void register() throws Exception {
        login.findViewById(R.id.tv_regist).performClick();
        Intent intent = Ui.next(login, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Button getCode = register.findViewById(R.id.btn_register_get_code);
        // Only the phone is filled, because the code request needs nothing else.
        Ui.type(register, REGISTER, "13800001101");
        getCode.performClick();
        assertTrue(TestServer.idleUntil(() -> "验证码发送成功".equals(AppTest.toast()), 10));
        assertFalse(getCode.isEnabled());
        // Once the server has sent the code, the button stays locked and counts down from 59
        // seconds.
        assertEquals("59秒后可重发", getCode.getText().toString());
        // Advances the main looper's clock by 90 seconds, past the countdown, so the button
        // unlocks without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertTrue(getCode.isEnabled());

        // The code is read from the server, which records the last one it issued for each phone.
        Ui.type(register, REGISTER, "13800001101", server.lastVerifyCode("13800001101"), "新读者", "abc12345");
        register.findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestServer.idleUntil(register::isFinishing, 10));
        assertEquals("注册成功", AppTest.toast());
        // Hands RegisterActivity's result back to LoginActivity, which logs in with the new
        // account and finishes with RESULT_OK.
        Ui.result(login, intent, register);
        assertTrue(TestServer.idleUntil(login::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("新读者", UserSession.getInstance().getLoginInfo().getName());
    }

    /** Checks: the phone for the code; code, nickname 3-30, password 6-20 and AppUtils' rule; a wrong code. */
    @Test
    public void registerChecks() throws Exception {
        // Built without an intent; only the checks are exercised until the final request.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("请输入手机号", Ui.tap(register, R.id.btn_register_get_code));
        // Ten digits, so the phone fails the format check.
        Ui.type(register, REGISTER, "1380000110");
        assertEquals("请输入正确的手机号", Ui.tap(register, R.id.btn_register_get_code));
        // A refused request must not lock the button.
        assertTrue(register.findViewById(R.id.btn_register_get_code).isEnabled());
        // Each row gives the code, nickname, password and expected message, in the order the
        // checks run. ab has 2 characters and the next nickname has 31, both outside 3 to 30.
        // abc12 has 5 characters and abc123456789012345678 has 21, both outside 6 to 20. abcdefgh
        // and abc123 both get the character message, while abc12345 passes.
        String[][] steps = {{"", "", "", "请输入验证码"}, {"1", "", "", "请输入昵称"}, {"1", "ab", "", "昵称长度3~30位"},
                {"1", "0123456789012345678901234567890", "", "昵称长度3~30位"}, {"1", "读者甲", "", "请输入密码"},
                {"1", "读者甲", "abc12", "密码长度为6~20位"}, {"1", "读者甲", "abc123456789012345678", "密码长度为6~20位"},
                {"1", "读者甲", "abcdefgh", "密码只能包含数字或者字母"}, {"1", "读者甲", "abc123", "密码只能包含数字或者字母"}};
        for (String[] s : steps) {
            Ui.type(register, REGISTER, "13800001102", s[0], s[1], s[2]);
            assertEquals(s[3], Ui.tap(register, R.id.btn_confirm));
        }
        // Every form check passes, so code 1 reaches the server, which refuses it.
        Ui.type(register, REGISTER, "13800001102", "1", "读者甲", "abc12345");
        register.findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestServer.idleUntil(() -> "验证码错误或已过期".equals(AppTest.toast()), 10));
        assertFalse(register.isFinishing());
    }

    /** Reset the password with the code; LoginActivity logs in with the new one. */
    @Test
    public void resetPassword() throws Exception {
        TestServer.signIn("13800001103");
        UserSession.getInstance().logout();
        // signIn left a registration code behind; the reset code must differ from it.
        String registerCode = server.lastVerifyCode("13800001103");
        login.findViewById(R.id.tv_right).performClick();
        Intent intent = Ui.next(login, ForgetPasswordActivity.class);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        Ui.type(forget, RESET, "13800001103");
        forget.findViewById(R.id.btn_get_code).performClick();
        // The button locks as soon as it is tapped, before the server answers.
        assertFalse(forget.findViewById(R.id.btn_get_code).isEnabled());
        // Waits for the reset code to replace the registration code. The result is not checked, so
        // the test goes on either way after 10 s.
        TestServer.idleUntil(() -> !registerCode.equals(server.lastVerifyCode("13800001103")), 10);
        Ui.type(forget, RESET, "13800001103", server.lastVerifyCode("13800001103"), "new12345");
        forget.findViewById(R.id.btn_forget_psw_complete).performClick();
        assertTrue(TestServer.idleUntil(forget::isFinishing, 10));
        // The new password travels back in the result, for LoginActivity to log in with.
        assertEquals("new12345", shadowOf(forget).getResultIntent().getStringExtra("password"));
        Ui.result(login, intent, forget);
        assertTrue(TestServer.idleUntil(login::isFinishing, 10));
        // The logged-in user is the account that was reset.
        assertEquals("13800001103", UserSession.getInstance().getLoginInfo().getTelephone());
    }

    /** Checks: the same phone, code and password rules; the server's msg for an unknown phone. */
    @Test
    public void resetChecks() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("请输入手机号", Ui.tap(forget, R.id.btn_get_code));
        // Nine digits, so the phone fails the format check.
        Ui.type(forget, RESET, "138000011");
        assertEquals("请输入正确的手机号", Ui.tap(forget, R.id.btn_get_code));
        // The complete button checks the phone first as well.
        assertEquals("请输入正确的手机号", Ui.tap(forget, R.id.btn_forget_psw_complete));
        // Here 12345678, digits only, gets the character message.
        String[][] steps = {{"", "", "请输入验证码"}, {"1", "", "请输入密码"}, {"1", "abc12", "密码长度为6~20位"},
                {"1", "12345678", "密码只能包含数字或者字母"}};
        for (String[] s : steps) {
            Ui.type(forget, RESET, "13800001104", s[0], s[1]);
            assertEquals(s[2], Ui.tap(forget, R.id.btn_forget_psw_complete));
        }
        forget.findViewById(R.id.btn_get_code).performClick();
        // No test here registers 13800001104, so the server answers that the phone is not
        // registered.
        assertTrue(TestServer.idleUntil(() -> "该手机号未注册".equals(AppTest.toast()), 10));
    }
}
