/*
 * Text conversions: an MD5 hex digest, reformatting of timestamps in the fixed yyyy-MM-dd HH:mm:ss
 * form, relative Chinese time phrases, and parsing of "lat,lng" text. The convertToNow overloads
 * all lead into the three-argument form. That form falls back to convertToCustomTime(Date,
 * pattern) once the gap reaches the chosen limit. All date formatters use Locale.CHINA.
 */
package com.telbelix.base.util;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextConvertUtils extends BaseUtils {

    /**
     * 明文转MD5(32位)
     *
     * @param content 需要加密的内容
     */
    public static String toMD5(String content) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. Any failure, including null content, is
            // caught, and the method then returns null.
            messageDigest.update(content.getBytes());
            byte[] digest = messageDigest.digest();
            char[] result = new char[digest.length * 2];
            int index = 0;
            for (byte b : digest) {
                // Each digest byte becomes two lowercase hex characters, high nibble first, so the
                // 16-byte MD5 digest gives 32 characters. The mask is needed because the byte is
                // sign-extended to an int before the shift: byte 0xA3 gives 'a' then '3'.
                result[index++] = hexDigits[(b >>> 4) & 0x0f];
                result[index++] = hexDigits[b & 0x0f];
            }
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 日期转换 默认格式 网络通用格式(yyyy-MM-dd HH:mm:ss)
     *
     * @param time 待转换的时间
     */
    public static String convertToCustomTime(String time, String pattern) {
        try {
            // The input must be in DATE_FORMAT, and the pattern only shapes the output. Text that
            // cannot be parsed yields an empty string.
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期转换
     *
     * @param date 待转换的时间
     */
    public static String convertToCustomTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }


    /**
     * 时间转换为当前的时间(刚刚、××分钟前、××小时前、×天前、×月前、×年前)
     *
     * @param time 待转换的时间
     */
    public static String convertToNow(String time) {
        // With LIMIT_YEAR, a gap of a year or more is shown as a DATE_FORMAT date instead of a
        // phrase.
        return convertToNow(time, DATE_FORMAT, LIMIT_YEAR);
    }

    /**
     * 时间转换为当前的时间(刚刚、××分钟前、××小时前、×天前、×月前、×年前)
     *
     * @param time 待转换的时间
     */
    public static String convertToNow(String time, String pattern) {
        // LIMIT_NONE is above every threshold, so this form never falls back to the formatted
        // date.
        return convertToNow(time, pattern, LIMIT_NONE);
    }

    /**
     * 时间转换为当前的时间(刚刚、××分钟前、××小时前、×天前、×月前、×年前)
     *
     * @param time 待转换的时间
     */
    public static String convertToNow(String time, String pattern, @TimeLimitType int limitType) {
        DateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        // 现在的时间
        String now = format.format(new Date());
        Date sendTime, currentTime;
        try {
            // The current time is formatted and parsed back to drop milliseconds, so both times
            // have whole-second precision. The input is always parsed with DATE_FORMAT, not with
            // the pattern.
            currentTime = format.parse(now);
            sendTime = format.parse(time);

            long time1 = currentTime.getTime();
            long time2 = sendTime.getTime();
            long diff;
            // The gap is taken as an absolute value, so future times read the same as past ones.
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            // 天
            long days = diff / (1000 * 60 * 60 * 24);
            // 小时
            long hours = (diff / (1000 * 60 * 60) - days * 24);
            // 分钟
            long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
            // s
            long second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

            long year = days / (YEAR);

            // Each branch returns the formatted date when limitType is at or below its threshold,
            // and a phrase otherwise. For example, 400 days gives the date under LIMIT_YEAR and
            // "1年前" under LIMIT_NONE.
            if (year > 0) {
                if (limitType <= LIMIT_YEAR) {
                    return convertToCustomTime(sendTime, pattern);
                } else {
                    return year + "年前";
                }
            } else if (days > MONTH && days <= YEAR) {
                if (limitType <= LIMIT_MONTH) {
                    return convertToCustomTime(sendTime, pattern);
                } else {
                    return days / MONTH + "月前";
                }
            } else if (days > 0 && days <= MONTH) {
                if (limitType <= LIMIT_DAY) {
                    return convertToCustomTime(sendTime, pattern);
                } else {
                    return days + "天前";
                }
            } else if (hours > 0 && hours <= DAY) {
                return hours + "小时前";
            } else if (minutes > 0 && minutes <= HOUR) {
                return minutes + "分钟前";
            } else if (second < MINUTE) {
                return "刚刚";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取经纬仪
     */
    public static double[] getLatLngFromText(String latLngText, boolean isBd09ToGcj02) {
        // Null or empty text gives {0, 0}. Every result puts longitude first, although the text
        // gives latitude first.
        if (!TextUtils.isEmpty(latLngText)) {
            // 经纬仪
            String[] data = latLngText.split(",");
            double latitude = 0, longitude = 0;
            // Text that does not split into exactly two parts keeps both values at zero. If only
            // the second number fails to parse, the latitude is kept and the longitude stays zero.
            // The flag is applied even to these zero values.
            if (data.length == 2) {
                try {
                    latitude = Double.parseDouble(data[0]);
                    longitude = Double.parseDouble(data[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isBd09ToGcj02) {
                // GPSUtils.bd09_To_Gcj02 receives longitude first, and its array is returned as
                // is.
                return GPSUtils.bd09_To_Gcj02(longitude, latitude);
            } else {
                return new double[]{longitude, latitude};
            }
        } else {
            return new double[]{0, 0};
        }
    }

    /**
     * The extension check is case-insensitive because the key is upper-cased before it is
     * compared.
     */
    private static boolean isImage(String cachedKey) {
        cachedKey = cachedKey.toUpperCase(Locale.ROOT);
        return (cachedKey.endsWith(JPG) || cachedKey.endsWith(PNG) || cachedKey.endsWith(JPEG));
    }

    /**
     * 日期时间格式
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * 仅限制到小时
     */
    public static final int LIMIT_HOUR = 1;
    /**
     * 仅限制到天数
     */
    public static final int LIMIT_DAY = 2;
    /**
     * 仅限制到月份
     */
    public static final int LIMIT_MONTH = 3;
    /**
     * 仅限制到年份
     */
    public static final int LIMIT_YEAR = 4;
    /**
     * 限制到不显示时间差
     */
    public static final int LIMIT_NONE = 5;


    /**
     * 一小时 单位：分钟
     */
    private final static int HOUR = 60;

    /**
     * 一天 单位：小时
     */
    private final static int DAY = 24;

    /**
     * 一月 单位：天
     */
    private final static int MONTH = 30;

    /**
     * 一年 单位：天
     */
    private final static int YEAR = 365;

    /**
     * 一分钟 单位：秒
     */
    private final static int MINUTE = 60;


    /**
     * 图片格式 Value
     */
    private static final String JPG = ".JPG", PNG = ".PNG", JPEG = ".JPEG";


    /**
     * Http Value
     */
    private static final String HTTP = "HTTP";


    /**
     * Lint restricts limitType arguments to the five LIMIT_ values. Their ascending order matters
     * because convertToNow compares limitType with <= against each threshold.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LIMIT_HOUR, LIMIT_DAY, LIMIT_MONTH, LIMIT_YEAR, LIMIT_NONE})
    public @interface TimeLimitType {

    }

}
