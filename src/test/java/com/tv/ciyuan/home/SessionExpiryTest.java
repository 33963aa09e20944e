/*
 * Signs a user in on the test server, then overwrites the stored JSESSIONID, so the system message
 * request gets a reply asking to log in again. The test checks the toast, the isExpire flag and
 * the started LoginActivity intent. It then logs in through that screen and expects isExpire to be
 * cleared and the stored session id to change.
 */
package com.tv.ciyuan.home;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.tv.ciyuan.AppTest;
import com.tv.ciyuan.R;
import com.tv.ciyuan.TestServer;
import com.tv.ciyuan.activity.*;
import com.tv.ciyuan.utils.PreferenceHelper;


import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A reply asking to log in again shows its toast, marks the session expired and opens login. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends AppTest {

    @Test
    public void expiredSessionAsksToLogInAgainAndLoginClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn("13600000001");
        // This replaces the id saved by signIn, so the next request carries a different id.
        PreferenceHelper.getInstance().putString("JSESSIONID", "forgotten-by-the-server");
        AppTest.start(SystemMessageActivity.class, new Intent(app, SystemMessageActivity.class));
        // The result of this wait is not asserted; the next line checks the toast text itself.
        AppTest.waitFor(() -> AppTest.toast() != null);
        assertEquals("会话超时，正在重新登录", AppTest.toast());
        // The flag stays set until a later login clears it.
        assertTrue(PreferenceHelper.getInstance().getBooleanOrFalse("isExpire"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), Ui.name(login));

        final LoginActivity screen = AppTest.start(LoginActivity.class, login);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13600000001");
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
        screen.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks a completed login; this wait's result is also left
        // unchecked.
        AppTest.waitFor(() -> screen.isFinishing());
        assertFalse(PreferenceHelper.getInstance().getBooleanOrFalse("isExpire"));
        // After login, the stored id must differ from the one planted above.
        assertFalse("forgotten-by-the-server".equals(PreferenceHelper.getInstance().getString("JSESSIONID")));
    }
}
