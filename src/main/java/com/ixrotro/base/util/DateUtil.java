/*
 * Static date and time helpers built on SimpleDateFormat, Calendar and android.text.format.Time. A
 * new formatter is created on each call. parseServerTime fixes the zone to GMT+8, while the others
 * use the device's default zone. Parse failures are printed and become null, an empty string or
 * the current date, depending on the method.
 */
package com.ixrotro.base.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间处理工具
 */
public class DateUtil {

    /**
     * 按东八区解析服务器时间字符串，得到Date
     */
    public static Date parseServerTime(String time, String dateFormat) {
        if (dateFormat == null || dateFormat.isEmpty()) {
            //默认格式
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINESE);
        // Pinning the zone makes one server string yield the same instant on every device;
        // unparseable or null input returns null.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 传递过来的是秒数
     */
    public static String convertSecToTimeString(long second) {
        // e.g. 3725 gives h=1, m=2, s=5, so the result is "01小时02分钟05秒"; hours are not wrapped at
        // 24.
        long h = second / 3600L;
        long m = second % 3600L / 60L;
        long s = second % 3600L % 60L;
        return String.format("%02d小时%02d分钟%02d秒", h, m, s);
    }

    public static String getDateStr(Date date,String df) {
        if (df == null || df.isEmpty()) {
            //默认格式
            df = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(df);
        return sdf.format(date);
    }

    /**
     * 毫秒时间戳转换成字符串
     */
    public static String timeStamp2Date(long millis, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(millis));
    }

    /**
     * 日期格式字符串转换成时间戳
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(date_str);
            // The result is whole seconds since the epoch as text, truncated; any failure,
            // including a null format, returns an empty string.
            return String.valueOf(date.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取date日期前后若干天的日期
     * @param date
     * @param amount
     * @return
     */
    public static String getOldDateByDay(Date date, int amount, String dateFormat) {
        if (dateFormat == null || dateFormat.isEmpty()) {
            //默认格式
            dateFormat = "yyyy-MM-dd";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar is lenient, so days past the month's end roll over: the 30th of January plus 5
        // gives the 4th of February, and negative amounts go back.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + amount);
        Date firstDate = null;
        try {
            // Formatting and then reparsing drops any fields the pattern does not show before the
            // final format.
            firstDate =  formatter.parse(formatter.format(c.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatter.format(firstDate);
    }

    /**
     * 获取date日期前后若干月的日期
     * @param date
     * @param amount
     * @param dateFormat 自定义日期格式
     * @return
     */
    public static String getOldDateByMonth(Date date, int amount, String dateFormat) {
        if (dateFormat == null || dateFormat.isEmpty()) {
            //默认格式
            dateFormat = "yyyy-MM-dd";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Setting MONTH keeps the day of month, so overflow rolls forward: January 31 plus one
        // month gives March 3 in a non-leap year.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) + amount);
        Date firstDate = null;
        try {
            firstDate =  formatter.parse(formatter.format(c.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatter.format(firstDate);
    }

    /**
     * 判断是否在当前时间内
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMinute) {
        boolean result = false;

        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time begin = new Time();
        begin.set(currentTimeMillis);
        begin.hour = beginHour;
        begin.minute = beginMinute;
        Time scopeStart = new Time();
        scopeStart.set(currentTimeMillis);
        // The window runs from now to 1200 s (20 minutes) later; begin is today at the given hour
        // and minute, keeping the current seconds. e.g. at 10:00 a begin of 10:15 returns true,
        // and 10:30 returns false.
        long endSeconds = currentTimeMillis / 1000 + 1200;

        Time scopeEnd = new Time();
        scopeEnd.set(endSeconds * 1000);
        // If the end does not fall after the start, the start is moved back one day; begin then
        // matches inside that widened window, or at or after the original start time.
        if (!scopeStart.before(scopeEnd)) {
            scopeStart.set(scopeStart.toMillis(true) - aDayInMillis);
            if (!begin.before(scopeStart) && !begin.after(scopeEnd)) {
                result = true;
            }
            Time scopeStartNextDay = new Time();
            scopeStartNextDay.set(scopeStart.toMillis(true) + aDayInMillis);
            if (!begin.before(scopeStartNextDay)) {
                result = true;
            }

        } else {
            if (!begin.before(scopeStart) && !begin.after(scopeEnd)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 秒转化为“yyyy-MM-dd”的字符串
     */
    public static String getDateFromSeconds(String secondsString) {
        if (secondsString == null) {
            // A null input returns a single space rather than null; non-numeric text falls back to
            // today's date.
            return " ";
        }
        Date date = new Date();
        try {
            // Seconds are multiplied up to milliseconds, e.g. "60" becomes 60000.
            date.setTime(Long.parseLong(secondsString) * 1000);
        } catch (NumberFormatException e) {
            // 非数字时使用当前时间
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
