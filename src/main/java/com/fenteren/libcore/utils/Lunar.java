/*
 * Wraps one Calendar day: the constructor converts it once into a Solar and that Solar's Lunar,
 * and each getter then reads festivals or the solar term from those two objects without
 * recomputing them.
 */
package com.fenteren.libcore.utils;

import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

/**
 * 某一天的农历信息：农历节日、节气、公历节日，历法计算交给 cn.6tail:lunar
 */
public class Lunar {

    private final Calendar mCalendar;
    private final Solar mSolar;
    private final com.nlf.calendar.Lunar mLunar;

    public Lunar(Calendar calendar) {
        mCalendar = calendar;
        mSolar = Solar.fromCalendar(calendar);
        mLunar = mSolar.getLunar();
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * 农历节日，如春节、端午节，没有则为空字符串
     */
    public String getLunarHoliday() {
        return first(mLunar.getFestivals());
    }

    /**
     * 当天的节气，如清明，不是节气则为空字符串
     */
    public String getSolarTerm() {
        return mLunar.getJieQi();
    }

    /**
     * 公历节日，如元旦、国庆节，没有则为空字符串
     */
    public String getSolarHolidy() {
        return first(mSolar.getFestivals());
    }

    /**
     * Only the first name is returned when a day has several festivals; an empty list gives the
     * empty string.
     */
    private static String first(List<String> festivals) {
        return festivals.isEmpty() ? "" : festivals.get(0);
    }
}
