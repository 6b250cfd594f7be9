/*
 * Converts a string to uppercase pinyin, character by character, using pinyin4j. toPinyin walks
 * the input and joins what Char2Initial returns for each character. ASCII letters are uppercased
 * directly, and characters with no pinyin pass through unchanged. The output format is built on
 * first use and kept in a static field.
 */
package com.fenteren.libcore.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {

    private static HanyuPinyinOutputFormat defaultFormat = null;

    /**
     * A null input throws inside the try and yields an empty string.
     */
    public static String toPinyin(String input) {
        StringBuilder output = new StringBuilder();
        try {
            int len = input.length();
            for (int i = 0; i < len; i++) {
                output.append(Char2Initial(input.charAt(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output.toString();
    }

    private static String Char2Initial(char ch) {
        // Lazily built once: uppercase, no tone marks, with ü written as 'v'.
        if (defaultFormat == null) {
            defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
        if (ch >= 'a' && ch <= 'z') {
            return Character.toString(ch).toUpperCase();
        }
        if (ch >= 'A' && ch <= 'Z') {
            return Character.toString(ch);
        }
        String[] strData = null;
        try {
            // Returns null or an empty array for characters that have no pinyin, such as digits
            // and punctuation.
            strData = PinyinHelper.toHanyuPinyinStringArray(ch, defaultFormat);
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        // For a character with several readings, only the first one is used.
        if (strData != null && strData.length > 0) {
            return sb.append(strData[0]).toString();
        } else {
            return Character.toString(ch);
        }
    }

}
