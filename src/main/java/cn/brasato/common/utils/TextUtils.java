/*
 * Builds colored text for display and strips input down to letters, digits and common CJK
 * characters. Each setColor overload splits a string into three adjacent runs, starting at index
 * 0, and gives each run its own foreground color span.
 */
package cn.brasato.common.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    /**
     * Colors [0,x) with color_1, [x,x+length) with color_2 and [x+length,x+length+y) with color_1
     * again. For "abcdefgh" with x=2, length=3 and y=2 this gives ab, cde, fg. Every end must lie
     * within str.
     */
    public static SpannableString setColor(int length, String str, int color_1,
                                           int color_2, int x, int y) {
        SpannableString s = new SpannableString(str);
        s.setSpan(new ForegroundColorSpan(color_1), 0, x,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 输入颜色
        s.setSpan(new ForegroundColorSpan(color_2), x, x + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color_1), x+length, x+y
                +length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }

    /**
     * Same three runs as the overload above, except that the last run uses color_3 instead of
     * color_1.
     */
    public static SpannableString setColor(int length, String str, int color_1,
                                           int color_2, int color_3, int x, int y) {
        SpannableString s = new SpannableString(str);
        s.setSpan(new ForegroundColorSpan(color_1), 0, x,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 输入颜色
        s.setSpan(new ForegroundColorSpan(color_2), x, x + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color_3), x+length, x+y
                +length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }

    /**
     * 过滤特殊字符
     *
     * @param str
     * @return
     */
    public static String stringFilter(String str) {
        // Matches any single character that is not an ASCII letter, a digit or in U+4E00 to
        // U+9FA5. For example, "a-b 中!" becomes "ab中".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("")
                .trim();
    }
}
