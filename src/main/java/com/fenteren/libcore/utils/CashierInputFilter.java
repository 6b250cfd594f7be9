/*
 * Restricts edits in an Android text field to non-negative decimals, with at most a set count of
 * digits after the point and a value no larger than a maximum. Android passes the inserted text
 * and the current content. Returning "" rejects the insertion, returning the replaced slice of
 * dest keeps the old text, and returning source accepts it. The checks test each character's shape
 * first, then parse the whole resulting text as a double.
 */
package com.fenteren.libcore.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 仅限于double正数
 */
public class CashierInputFilter implements InputFilter {

    /**
     * The pattern matches text made only of digits and points, including empty text.
     */
    Pattern mPattern;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private boolean isPositiveNum = false;
    private int mMaxValue = Integer.MAX_VALUE;
    private final int MAX_DOT_LENGTH;

    /**
     * @param maxDot 数字类型-小数点后的位数
     **/
    public CashierInputFilter(int maxDot) {
        MAX_DOT_LENGTH = maxDot;
        mPattern = Pattern.compile("([0-9]|\\.)*");

    }

    /**
     * @param maxDot   数字类型-小数点后的位数
     * @param maxValue 输入框能输入的最大数字
     */
    public CashierInputFilter(int maxDot, int maxValue) {
        this(maxDot);
        mMaxValue = maxValue;
    }

    public void setPositiveNum(boolean positiveNum) {
        isPositiveNum = positiveNum;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            }
            //如果已经存在小数点，首位输入小数点，非法
            if (POINTER.equals(source.toString())) {
                return "";
            }
            int index = destText.indexOf(POINTER);
            MLog.i("lip----dend:" + dend + "---index:" + index + "----sourceText:" + sourceText + "----destText:" + destText + "-----start:" + start + "-----end:" + end + "----dstart" + dstart);
            // This counts the digits after the point once the edit is made. Example: with the
            // field at "1.23", MAX_DOT_LENGTH 2 and a digit typed at the end, the count is 4 - 0 -
            // 1 = 3 > 2, so the edit is rejected. dstart > index limits the check to edits after
            // the point, so digits before the point can still be typed.
            if (destText.length() - (dend - dstart) - index > MAX_DOT_LENGTH && dstart > index) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
            //第一位是否首位输入小数点
            if (POINTER.equals(source.toString())) {
                // A point typed into an empty field is rejected.
                if (TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
            //是否正数，不用锁定输入0
            if (isPositiveNum) {
                // With positive mode on, a 0 typed into an empty field is rejected.
                if (ZERO.equals(source.toString())) {
                    if (TextUtils.isEmpty(destText)) {
                        return "";
                    }
                }
            }
            // When the field holds exactly "0", only a point may follow. Typing 5 is rejected,
            // which prevents "05".
            if (!POINTER.equals(source.toString()) && (ZERO.equals(destText))) {
                return "";
            }
        }
        double result;
        try {
            // This builds the text the field would hold after the edit. Pasting ".." after "1"
            // gives "1..", which fails to parse, so the old text is kept.
            result = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
        } catch (NumberFormatException e) { //如多个小数点，不是数字
            return dest.subSequence(dstart, dend);
        }

        // mMaxValue defaults to Integer.MAX_VALUE, so without the two-argument constructor only
        // that bound applies.
        if (result > mMaxValue) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
}
