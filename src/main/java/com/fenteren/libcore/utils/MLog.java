/*
 * Gate in front of android.util.Log: every level method writes only while sEnable is true, and
 * i(msg) logs under the fixed tag MLog.
 */
package com.fenteren.libcore.utils;

import android.util.Log;

/**
 * 日志工具，统一通过 {@link Log} 输出
 */
public class MLog {

    private static final String TAG = "MLog";
    private static boolean sEnable = true;

    public static boolean isEnable() {
        return sEnable;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (sEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (sEnable) Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sEnable) Log.e(tag, String.valueOf(msg));
    }
}
