package com.tv.ciyuan.sign;

import org.litepal.crud.DataSupport;

/**
 * LitePal record of one day's sign-in state: the date, its day of month, the user's telephone and
 * the SignView.DayType name.
 */
public class SignEntity extends DataSupport {

    private String dateStr;
    private int dayOfMonth;
    private String telephone;
    private String dayType;

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }
}
