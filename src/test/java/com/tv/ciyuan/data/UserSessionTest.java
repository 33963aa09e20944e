/*
 * Checks that the signed-in user survives being reloaded from LitePal storage, that logout erases
 * it, and that a later save or update changes the one stored record. Each test saves through
 * UserSession, then clears its singleton so the next getInstance() can only know what was written
 * to storage. Before a user is saved again or updated, it is found by phone or, with no phone, by
 * uniq.
 */
package com.tv.ciyuan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.sign.SignEntity;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user as data/UserSession keeps it on the LitePal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * Clearing the static field named instance makes the next getInstance() build a new
     * UserSession. Without this, a user cached in memory by an earlier test or step could hide a
     * failure to persist. Tests call it again mid-way for the same reason.
     */
    @Before
    public void forgetSingleton() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The name is derived from the phone, so phone P gives name "读者" + P, which the reload check
     * below compares.
     */
    private static LoginInfo user(String phone, String coin) {
        LoginInfo info = new LoginInfo();
        info.setTelephone(phone);
        info.setName("读者" + phone);
        info.setCoin(coin);
        info.setSigned("0");
        return info;
    }

    @Test
    public void loginIsStoredReadBackAndClearedAtLogout() throws Exception {
        UserSession.getInstance().saveLoginInfo(user("13800000001", "0"));
        PreferenceHelper.getInstance().putString("JSESSIONID", "abc");

        // Reloading here proves the phone and name were read back from storage, not kept in
        // memory.
        forgetSingleton();
        UserSession reloaded = UserSession.getInstance();
        assertTrue(reloaded.isLoggedIn());
        assertEquals("13800000001", reloaded.getLoginInfo().getTelephone());
        assertEquals("读者13800000001", reloaded.getLoginInfo().getName());

        reloaded.logout();
        assertFalse(reloaded.isLoggedIn());
        // Logout has to do both: delete every LoginInfo row and remove the session id, which then
        // reads back as null.
        assertTrue(DataSupport.findAll(LoginInfo.class).isEmpty());
        assertNull(PreferenceHelper.getInstance().getString("JSESSIONID"));
    }

    @Test
    public void aSecondLoginReplacesTheFirstAndCoinUpdatesMatchByPhone() throws Exception {
        UserSession.getInstance().saveLoginInfo(user("13800000001", "0"));
        UserSession.getInstance().saveLoginInfo(user("13800000002", "5"));
        UserSession.getInstance().updateCoin("12");

        // Two saves with different phones leave one row, so a save replaces the earlier user
        // instead of adding one; the coin update then lands on the second user.
        assertEquals(1, DataSupport.findAll(LoginInfo.class).size());
        forgetSingleton();
        LoginInfo stored = UserSession.getInstance().getLoginInfo();
        assertEquals("13800000002", stored.getTelephone());
        assertEquals("12", stored.getCoin());
    }

    @Test
    public void aUserWithNoPhoneIsMatchedByUniq() throws Exception {
        // The same user, with an empty phone and signed "1", is saved twice; only one SignEntity
        // row may result.
        for (int i = 0; i < 2; i++) { // signed in twice on one day
            LoginInfo info = user("", "0");
            info.setUniq("wx-local-0001");
            info.setSigned("1");
            UserSession.getInstance().saveLoginInfo(info);
        }
        // With no phone to match on, both updates must find the stored user by its uniq to survive
        // the reload checked below.
        UserSession.getInstance().updateCoin("12");
        UserSession.getInstance().updatePersonPhoto("head.png");

        assertEquals(1, DataSupport.findAll(SignEntity.class).size());
        forgetSingleton();
        LoginInfo stored = UserSession.getInstance().getLoginInfo();
        assertEquals("12", stored.getCoin());
        assertEquals("head.png", stored.getPersonphoto());
    }
}
