/*
 * Loose mobile number format check.
 */
package com.telbelix.base.util;

import java.util.regex.Pattern;

public class RegexUtils extends BaseUtils {

    /**
     * Anchored, so "12345678901" matches, while ten digits or any extra character fails.
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    /**
     * 简单手机号校验：1 开头的 11 位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        // null gives false instead of throwing.
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

}
