/*
 * Reads the app's version name and code from PackageManager once and caches both in static fields.
 * Whichever getter runs first fills both values from one lookup. If the lookup fails, the sentinel
 * values (null name, code -1) remain, so the next call tries again.
 */
package com.fenteren.libcore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class VersionUtils {

    private static String mVersionName;
    private static int mVersionCode = -1;

    /**
     * 获取当前App的版本号
     */
    public static String getVersionName(Context context) {
        // An empty or null name triggers a lookup, which also refreshes the cached code.
        if (TextUtils.isEmpty(mVersionName)) {
            PackageInfo packageInfo = getPackageInfo(context);
            mVersionName = packageInfo == null ? null : packageInfo.versionName;
            mVersionCode = packageInfo == null ? -1 : packageInfo.versionCode;
        }
        return mVersionName;
    }


    /**
     * 获取当前App的版本code
     */
    public static int getVersionCode(Context context) {
        // -1 is the not-yet-loaded marker, so a real code of -1 would be looked up on every call.
        if (mVersionCode == -1) {
            PackageInfo packageInfo = getPackageInfo(context);
            mVersionName = packageInfo == null ? null : packageInfo.versionName;
            mVersionCode = packageInfo == null ? -1 : packageInfo.versionCode;
        }
        return mVersionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            // Any failure, including a missing package, is caught and returns null, which the
            // callers turn into the sentinels.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
