/*
 * Formats the current time or a millisecond timestamp and parses date strings, using
 * SimpleDateFormat with the default locale and time zone. Each call creates its own format unless
 * the caller passes one in. The parse helpers return 0 for empty or unparseable input and the
 * format helpers return "" for timestamps of 0 or less, so callers get sentinels instead of
 * exceptions. diffTime and isOvertime are built on these parse helpers.
 */
package com.fenteren.libcore.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * The word patterns include literal Chinese date characters, so their output contains those
     * characters.
     */
    public static final String FORMAT_YYYY_MM_DD = "yyyy年MM月dd日";

    public static final String FORMAT_YYYYMMDD = "yyyy-MM-dd";

    public static final String FORMAT_MM_DD = "MM月dd日";

    public static final String FORMAT_EEEE = "EEEE";

    public static final String FORMAT_HHMM = "HH:mm";

    public static final String FORMAT_HHMMSS = "HH:mm:ss";

    public static final String FORMAT_YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_YYYYMMDDHHMM_WORD = "yyyy年MM月dd日 HH:mm";

    public static final String FORMAT_YYYYMM = "yyyy-MM";

    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_STRING_HHMM = "HH:mm";

    public static final String FORMAT_STRING_HH = "HH";

    /**
     * 获取当前时间
     */
    public static String getCurrTime() {
        // FULL style output depends on the device locale and may include the time zone name.
        DateFormat f = DateFormat.getTimeInstance(DateFormat.FULL);
        return f.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateAndDays() {
        // Joins the date and the weekday name with two spaces.
        return TimeUtils.formatDate() + "  " + TimeUtils.formatDays();
    }

    /**
     * 获取当前日期
     */
    public static String formatDate() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YYYY_MM_DD);
        return format.format(new Date());
    }

    public static String formatMonthDay() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_MM_DD);
        return format.format(new Date());
    }

    /**
     * 获取星期
     */
    public static String formatDays() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_EEEE);
        return format.format(new Date());
    }

    /**
     * 2015-06-02 10:15:10
     */
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YYYYMMDDHHMMSS);
        return format.format(new Date());
    }

    public static String getCurrentTime(String patter) {
        SimpleDateFormat format = new SimpleDateFormat(patter);
        return format.format(new Date());
    }

    /**
     * 02:23
     */
    public static String getHourAndMin() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_HHMM);
        return format.format(new Date());
    }

    /**
     * 将 2014-12-30 10:19:00 转换为毫秒时间戳
     */
    public static long formateTime(String time) {
        // Returns 0 for empty input or when the text does not match "yyyy-MM-dd HH:mm:ss".
        long date = 0;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sf = new SimpleDateFormat(FORMAT_YYYYMMDDHHMMSS);
            Date d;
            try {
                d = sf.parse(time);
                date = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * The caller supplies the format, which is not thread-safe, so sharing it across threads needs
     * outside care.
     */
    public static long formatTime(String time, SimpleDateFormat format) {
        long date = 0;
        if (!TextUtils.isEmpty(time)) {

            Date d;
            try {
                d = format.parse(time);
                date = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }


    public static long parseTime(String pattern, String time) {
        long date = 0;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            Date d;
            try {
                d = sf.parse(time);
                date = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static boolean isCorrectTime(String time) {
        // Rejects null, empty, and the all-zero timestamp literal.
        return !TextUtils.isEmpty(time) && !"0000-00-00 00:00:00".equals(time);

    }

    public static String formatTime(String pattern, long time) {
        String date = "";
        // Non-positive timestamps give "". An invalid pattern throws inside the try and also gives
        // "".
        if (time > 0) {
            SimpleDateFormat sf;
            try {
                sf = new SimpleDateFormat(pattern);
                date = sf.format(new Date(time));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String formatTime(DateFormat format, long time) {
        String date = "";
        if (time > 0) {
            try {
                date = format.format(new Date(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 判断时间是否超时
     *
     * @param time 传入时间
     */
    public static boolean isOvertime(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date compareDate = format.parse(time);
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted and parsed again, so milliseconds are dropped and both
            // sides are compared at whole-second precision.
            Date curDate = format.parse(TimeUtils.getCurrentTime());
            long l = curDate.getTime() - compareDate.getTime();
            long day = l / (24 * 60 * 60 * 1000);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            // True exactly when at least 10 minutes have passed: 9 min 59 s gives min 9 and
            // returns false, while 1 h 2 min gives hour 1 and returns true. A future time makes
            // every part 0 or less, so it returns false.
            if (day > 0 || hour > 0 || min >= 10)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 比较两个时间的大小
     *
     * @return 相等返回0,date1>date2返回-1,date1<date2返回1
     */
    public static int diffTime(String date1, String date2) {
        // An unparseable date becomes 0, so two bad inputs compare as equal.
        long time1 = TimeUtils.formateTime(date1);
        long time2 = TimeUtils.formateTime(date2);

        // The sign is the reverse of compareTo; a later date1 returns -1.
        if (time1 == time2)
            return 0;
        else if (time1 > time2)
            return -1;

        return 1;
    }

    public static int diffTime(String date1, String date2, SimpleDateFormat format) {
        long time1 = TimeUtils.formatTime(date1, format);
        long time2 = TimeUtils.formatTime(date2, format);

        if (time1 == time2)
            return 0;
        else if (time1 > time2)
            return -1;

        return 1;
    }

}
