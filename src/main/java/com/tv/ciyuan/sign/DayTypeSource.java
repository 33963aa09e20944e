/*
 * Abstract lookup from a day position to its sign-in day type.
 */
package com.tv.ciyuan.sign;

public abstract class DayTypeSource {
    public DayTypeSource() {
    }

    public abstract SignView.DayType getDayType2(int index);
}
