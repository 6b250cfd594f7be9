/*
 * Restricts an input field to a non-negative integer without leading zeros by checking the text an
 * edit would produce.
 */
package com.fenteren.libcore.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class NumberInputFilter implements InputFilter {

    private Pattern mPattern=Pattern.compile("0|^([1-9][0-9]*)");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String getSource = source.toString();
        String getDest = dest.toString();
        // An empty source is a deletion, which is always accepted.
        if (TextUtils.isEmpty(getSource)) {
            return "";
        }
        // Builds the text after the edit and requires a full match: "0", or a number starting 1-9.
        // Typing "5" after "0" gives "05", which is rejected.
        if (!mPattern.matcher(getDest.substring(0, dstart) + getSource + getDest.substring(dend)).matches()) {
            // Returning the replaced span unchanged cancels the edit.
            return dest.subSequence(dstart, dend);
        } else {
            return getSource;
        }
    }
}
