/*
 * Classifies a battery value: -1 is abnormal, and 0 to 29 is low. Example: isLowPower(29) is true,
 * while isLowPower(30) and isLowPower(-1) are false.
 */
package com.fenteren.libcore.utils;

public class LowPowerUtils {
    private static final int LOW_BATTERY_LOWER_LIMIT = 0; // inclusive
    private static final int LOW_BATTERY_UPPER_LIMIT = 30; // exclusive
    private static final int LOW_BATTERY_ABNORMAL = -1;

    public static boolean isAbnormalPower(int value) {
        return value == LOW_BATTERY_ABNORMAL;
    }

    public static boolean isLowPower(int value) {
        return value >= LOW_BATTERY_LOWER_LIMIT &&
                value < LOW_BATTERY_UPPER_LIMIT;
    }
}
