/*
 * Builds one TextView text from up to three parts, each colored by its own foreground span.
 */
package com.fenteren.hbms.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;

public class TextUtil {

    /**
     * 设置 "前缀 + 内容 + 后缀" 的文字，内容使用 contentColor，前缀与后缀使用 otherColor
     */
    public static void setSpecialTextView(TextView textView, String prefix, String content, String suffix,
                                          @ColorRes int contentColor, @ColorRes int otherColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, prefix, UiUtils.getColor(textView.getContext(), otherColor));
        append(builder, content, UiUtils.getColor(textView.getContext(), contentColor));
        append(builder, suffix, UiUtils.getColor(textView.getContext(), otherColor));
        textView.setText(builder);
    }

    private static void append(SpannableStringBuilder builder, String text, int color) {
        // A null or empty part adds nothing, so no zero-length span is set and the offsets of
        // later parts stay correct.
        if (text == null || text.isEmpty()) {
            return;
        }
        // Example: the prefix "Age: " (5 chars) followed by the content "80" gives a content span
        // from 5 to 7; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside that
        // color.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
