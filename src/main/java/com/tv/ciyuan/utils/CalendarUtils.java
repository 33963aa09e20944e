package com.tv.ciyuan.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtils {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Number of days in the current month, e.g. 29 in February 2024. */
    public static int getDaysInMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Labels of the last seven days, oldest first: six weekday names, then "今日" for today. */
    public static List<String> getRecentDates() {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -6);
        for (int i = 0; i < 6; i++) {
            dates.add(WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            calendar.add(Calendar.DATE, 1);
        }
        dates.add("今日");
        return dates;
    }
}
