/*
 * Small string helpers: null-aware equality and emptiness checks, text line height, zero-padded
 * binary, full-width and half-width conversion, and '!' escaping. Full-width characters 65281 to
 * 65374 map to ASCII 33 to 126 by a fixed offset, and the two space characters are mapped
 * separately.
 */
package com.fenteren.libcore.utils;

import android.graphics.Paint;

import androidx.annotation.Nullable;

/**
 * 全角空格为12288，半角空格为32
 * 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
 */
public class StringUtils {
    static final char DBC_SPACE = ' ';
    static final char SBC_SPACE = 12288;
    static final int CONVERT_STEP = 65248;
    static final char SBC_CHAR_START = 65281;
    static final char SBC_CHAR_END = 65374;

    /**
     * Two nulls count as equal; one null against a non-null does not.
     */
    public static boolean isSame(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * The height is bottom minus top, which covers the font's full extent, not just ascent plus
     * descent.
     */
    public static float measureHeight(final Paint p) {
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 将int转换成7位二进制表示.
     *
     * @param value 数据
     * @return 7位二进制数字字符串
     */
    public static String formatStatisticsDisplay(int value) {
        // Left-pads to 7 digits: 5 becomes "101" and then "0000101". Longer values such as 200
        // ("11001000") are not truncated, and a negative value gives 32 digits.
        String remain = Integer.toBinaryString(value);
        String s = "";
        for (int i = 0; i < 7 - remain.length(); i++) {
            s += "0";
        }
        s += remain;
        return s;
    }

    public static String qj2bj(String src) {
        if (src == null) {
            return src;
        }
        StringBuilder buf = new StringBuilder(src.length());
        char[] ca = src.toCharArray();
        for (int i = 0; i < src.length(); i++) {
            // For example '！' (65281) minus 65248 gives '!' (33).
            if (ca[i] >= SBC_CHAR_START && ca[i] <= SBC_CHAR_END) { // 如果位于全角！到全角～区间内
                buf.append((char) (ca[i] - CONVERT_STEP));
            } else if (ca[i] == SBC_SPACE) { // 如果是全角空格
                buf.append(DBC_SPACE);
            } else { // 不处理全角空格，全角！到全角～区间外的字符
                buf.append(ca[i]);
            }
        }
        return buf.toString();
    }

    public static String bj2qj(String src) {
        // A null input returns an empty string here, while qj2bj returns null.
        if (src == null) {
            return "";
        }
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == DBC_SPACE) { // 如果是半角空格，直接用全角空格替代
                c[i] = SBC_SPACE;
            } else if (c[i] > DBC_SPACE && c[i] < 127) { // 字符是半角(33-126)
                c[i] += CONVERT_STEP; // 全角字符 = 半角字符 + 0xfee0
            }
        }
        return new String(c);
    }

    public static String escapeString(String input) {
        // '!' is doubled first so the '!' prefixes added by the later replacements are not doubled
        // again; "50%_a" becomes "50!%!_a".
        String output = input.replace("!", "!!")
                .replace("/", "!/")
                .replace("'", "!'")
                .replace("[", "![")
                .replace("]", "!]")
                .replace("%", "!%")
                .replace("&", "!&")
                .replace("_", "!_")
                .replace("(", "!(")
                .replace(")", "!)");
        return output;
    }
}
