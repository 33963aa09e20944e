/*
 * Wraps the list of signed-in dates, which is readable only through its getter.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 签到记录：已签到的日期（yy-MM-dd）。
 */
public class SignRecordData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
