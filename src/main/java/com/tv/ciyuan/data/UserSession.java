/*
 * Keeps the signed-in user's LoginInfo in memory and in the one database row it is loaded from at
 * first access. Each change method updates the in-memory object first and then the stored row,
 * matched by telephone or by uniq. Saving a login replaces the stored row and, for a user already
 * signed in, adds today's sign-in record if it is missing. Logging out clears memory, the table
 * and the session preferences. Most methods dereference loginInfo, so they need a logged-in user.
 */
package com.tv.ciyuan.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.sign.SignEntity;
import com.tv.ciyuan.sign.SignView;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.PreferenceHelper;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户认证与会话管理单例
 * 封装登录状态、用户信息、签到逻辑等，统一管理用户会话。
 */
public class UserSession {
    private static UserSession instance;
    private LoginInfo loginInfo;
    
    private UserSession() {
        // Only the first stored row is used; with no rows, loginInfo stays null and isLoggedIn
        // returns false.
        List<LoginInfo> loginInfos = DataSupport.findAll(LoginInfo.class);
        if(loginInfos != null && loginInfos.size() > 0) {
            loginInfo = loginInfos.get(0);
        }
    }
    
    public static synchronized UserSession getInstance() {
        if(instance == null) {
            synchronized (UserSession.class) {
                if(instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }
    
    public void updatePersonPhoto(String personPhoto) {
        loginInfo.setPersonphoto(personPhoto);
        ContentValues values = new ContentValues();
        values.put("personphoto", personPhoto);
        updateStoredRow(values);
    }
    
    public void saveLoginInfo(LoginInfo data) {
        this.loginInfo = data;
        // Deleting before saving leaves at most one LoginInfo row, which is the row the
        // constructor reads.
        DataSupport.deleteAll(LoginInfo.class);
        data.save();
        // Only a signed value of exactly "1" creates a sign-in record; null or any other value
        // returns right after saving.
        if(!"1".equals(data.getSigned())) {
            return;
        }
        int dayInMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        List<SignEntity> entities = DataSupport.where(
                        "dateStr=? and dayOfMonth=? and telephone=?",
                        AppUtils.getCurrentDate(),
                        String.valueOf(dayInMonth),
                        TextUtils.isEmpty(loginInfo.getTelephone())
                                ? loginInfo.getUniq()
                                : loginInfo.getTelephone())
                .find(SignEntity.class);
        // The query on date, day of month and user id keeps a repeat login on the same day from
        // adding a second record.
        if(entities.size() == 0) {
            SignEntity signEntity = new SignEntity();
            signEntity.setDateStr(AppUtils.getCurrentDate());
            signEntity.setDayOfMonth(dayInMonth);
            signEntity.setTelephone(TextUtils.isEmpty(data.getTelephone())
                    ? data.getUniq()
                    : data.getTelephone());
            signEntity.setDayType(SignView.DayType.SIGNED.getValue());
            signEntity.save();
        }
    }
    
    public void updateLoginInfo(ContentValues values, String... conditions) {
        DataSupport.updateAll(LoginInfo.class, values, conditions);
    }

    /**
     * Writes values to the stored row of the signed-in user, matched by telephone, or by uniq when
     * telephone is empty.
     */
    public void updateStoredRow(ContentValues values) {
        boolean noPhone = TextUtils.isEmpty(loginInfo.getTelephone());
        updateLoginInfo(values, noPhone ? "uniq=?" : "telephone=?",
                noPhone ? loginInfo.getUniq() : loginInfo.getTelephone());
    }
    
    public void extendVip(int days) {
        String vipeStr;
        if(loginInfo.isVip()) {
            // A current VIP is extended from the stored expiry; anyone else is extended from now.
            // For example, 30 days adds 2,592,000,000 ms. The 1000L factor makes the final
            // multiplication run in long.
            long vipe = AppUtils.parseDate(loginInfo.getVipe()) + days * 24 * 3600 * 1000L;
            vipeStr = AppUtils.formatShortDate(vipe);
        } else {
            vipeStr = AppUtils.formatShortDate(System.currentTimeMillis() + days * 24 * 3600 * 1000L);
        }
        loginInfo.setVipe(vipeStr);
        ContentValues contentValues = new ContentValues();
        contentValues.put("vipe", vipeStr);
        updateStoredRow(contentValues);
    }
    
    public void updateCoin(String coin) {
        loginInfo.setCoin(coin);
        ContentValues values = new ContentValues();
        values.put("coin", coin);
        updateStoredRow(values);
    }
    
    public void addCoinAndGold(int coin, int gold) {
        // Both stored values are parsed as ints, so a non-numeric or null string throws; for
        // example comon "10" plus coin 5 becomes "15".
        String newComon = String.valueOf(Integer.valueOf(loginInfo.getComon()) + coin);
        String newGold = String.valueOf(Integer.valueOf(loginInfo.getGold()) + gold);
        loginInfo.setComon(newComon);
        loginInfo.setGold(newGold);
        ContentValues values = new ContentValues();
        values.put("comon", newComon);
        values.put("gold", newGold);
        updateStoredRow(values);
    }
    
    
    public boolean isLoggedIn() {
        return loginInfo != null;
    }
    
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }
    
    /**
     * Clears the in-memory user, every stored LoginInfo row, and the isExpire and JSESSIONID
     * preferences, so the next isLoggedIn call returns false.
     */
    public void logout() {
        loginInfo = null;
        DataSupport.deleteAll(LoginInfo.class);
        PreferenceHelper.getInstance().remove("isExpire");
        PreferenceHelper.getInstance().remove("JSESSIONID");
    }
}
