/*
 * Static formatters. Every seconds-based method goes through format, which parses the string,
 * multiplies it by 1000 and formats it with a new SimpleDateFormat in the device's default time
 * zone and Locale.CHINA. changeweekOne reads the output of timeStamp2Date.
 */
package com.selveren.pcr.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps, which are epoch seconds sent as strings.
 */
public class DateUtils {

    /**
     * Indexed by DAY_OF_WEEK minus 1; Calendar counts Sunday as 1, so Sunday is index 0.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String timedate(String seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * "yyyy年MM月dd日 HH:mm"; its first 11 characters name the day.
     */
    public static String timethis(String seconds) {
        return format("yyyy年MM月dd日 HH:mm", seconds);
    }

    /**
     * "yyyy年MM月dd日".
     */
    public static String timethis2(String seconds) {
        return format("yyyy年MM月dd日", seconds);
    }

    /**
     * "yyyy-MM-dd", the form changeweekOne reads.
     */
    public static String timeStamp2Date(String seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * Weekday ("周一" … "周日") of a "yyyy-MM-dd" date; "" when the date cannot be read.
     */
    public static String changeweekOne(String date) {
        try {
            // A new formatter is made on each call, so instances are never shared between threads.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            // A Monday has DAY_OF_WEEK 2, which gives index 1, "周一".
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * "HH:mm".
     */
    public static String timeMinutes(String seconds) {
        return format("HH:mm", seconds);
    }

    /**
     * "MM-dd".
     */
    public static String timeMouth(String seconds) {
        return format("MM-dd", seconds);
    }

    /**
     * "M月d" of a time in milliseconds; the caller appends "日".
     */
    public static String getMonthAndDay(Long millis) {
        // Takes milliseconds, unlike the other methods, which take seconds.
        return new SimpleDateFormat("M月d", Locale.CHINA).format(new Date(millis));
    }

    private static String format(String pattern, String seconds) {
        // The 1000L keeps the multiplication in long: "1500" becomes 1,500,000 ms. A non-numeric
        // string throws NumberFormatException to the caller.
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
