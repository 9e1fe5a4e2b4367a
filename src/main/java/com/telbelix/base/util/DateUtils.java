/*
 * Parses and formats date text. Each call builds its own SimpleDateFormat, which is not
 * thread-safe, so these methods can be called from any thread.
 */
package com.telbelix.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 日期转换，使用设备的默认 Locale
 */
public class DateUtils extends BaseUtils {

    /**
     * 转换日期文本的格式，无法解析时返回空串
     */
    public static String modifyDateFormat(String time, String fromPattern, String toPattern) {
        try {
            // Parses with fromPattern, then formats the Date with toPattern through getDateString.
            return getDateString(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time), toPattern);
        } catch (ParseException e) {
            // A failed parse is printed and swallowed; callers get the fallback value instead of
            // an exception.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 无法解析时返回当前时间，结果不为 null
     */
    public static Date getDate(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static String getDateString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

}
