/*
 * Picks one label for a date from a Lunar object, in this order: lunar holiday, the Qingming solar
 * term turned into its festival name, solar holiday, a month and week-in-month rule, and last the
 * bare solar term if showSolarTerm is set. It returns null for a null lunar and "" when nothing
 * matches.
 */
package com.fenteren.libcore.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;

public class HolidayUtil {
    //除了农历的节假日，key值为 月份+当月第几周+星期几
    private static final HashMap<String, String> MONTH_AND_WEEK_HOLIDAY = new HashMap<>();

    static {
        MONTH_AND_WEEK_HOLIDAY.put("521", "母亲节");
        MONTH_AND_WEEK_HOLIDAY.put("631", "父亲节");
    }

    public static final String getHoliday(Lunar lunar, boolean showSolarTerm) {
        if (lunar == null)
            return null;
        String lunarHolliday = lunar.getLunarHoliday();
        if (TextUtils.isEmpty(lunarHolliday)) {
            String SolarTerm = lunar.getSolarTerm();
            if ("清明".equals(SolarTerm)) {
                lunarHolliday = "清明节";
            }
            if (TextUtils.isEmpty(lunarHolliday)) {
                lunarHolliday = lunar.getSolarHolidy();
            }
            if (TextUtils.isEmpty(lunarHolliday)) {
                Calendar calendar = lunar.getCalendar();
                int month = calendar.get(Calendar.MONTH) + 1;
                int weekOfMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // The key joins the month, DAY_OF_WEEK_IN_MONTH and DAY_OF_WEEK, where Sunday is
                // 1. The second Sunday of May gives "521" and the third Sunday of June gives
                // "631". This works because each part is a single digit.
                lunarHolliday = MONTH_AND_WEEK_HOLIDAY.get("" + month + weekOfMonth + dayOfWeek);
            }

            if (TextUtils.isEmpty(lunarHolliday) && showSolarTerm) {
                lunarHolliday = SolarTerm;
            }
        }
        return TextUtils.isEmpty(lunarHolliday) ? "" : lunarHolliday;
    }
}
