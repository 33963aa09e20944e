/*
 * Day types read from a list of sign entries, with a one-based index; an empty list gives UNSIGNED
 * for any index.
 */
package com.tv.ciyuan.sign;

import java.util.List;

public class SignListDayTypes extends DayTypeSource {
    private List<SignEntity> signs;

    public SignListDayTypes(List<SignEntity> signs) {
        this.signs = signs;
    }

    @Override
    public SignView.DayType getDayType2(int index) {
        if (signs.size() == 0) {
            return SignView.DayType.UNSIGNED;
        }

        // getDayType must name a DayType constant, or valueOf throws.
        return SignView.DayType.valueOf(signs.get(index - 1).getDayType());
    }
}
