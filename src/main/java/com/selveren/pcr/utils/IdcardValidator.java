/*
 * Both checks work the same way. They match the whole string against a digit pattern, require its
 * first two digits to be in PROVINCE_CODES, then parse the birth date from fixed positions and
 * pass it to isValidDate. The 18-character check also rejects years before 1900 and ends by
 * comparing the last character with the check character of the weighted sum. Null input, a wrong
 * length or non-digits return false before any parsing, so parseInt never sees bad text.
 */
package com.selveren.pcr.utils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Checks resident identity card numbers: the old 15-digit form and the 18-digit form with its
 * ISO 7064 MOD 11-2 check character.
 */
public class IdcardValidator {

    /**
     * Province-level codes that may open a number.
     */
    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    /**
     * One weight for each of the first 17 characters, paired by index in the sum loop.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted sum modulo 11, so remainder 0 gives '1' and remainder 2 gives 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 15 digits: area (6), birth date yyMMdd of the 1900s (6), sequence (3).
     */
    public static boolean isValidate15Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{15}")) {
            return false;
        }
        if (!PROVINCE_CODES.contains(idcard.substring(0, 2))) {
            return false;
        }
        // Two-digit years always land in 1900 to 1999, e.g. "49" becomes 1949.
        int year = 1900 + Integer.parseInt(idcard.substring(6, 8));
        int month = Integer.parseInt(idcard.substring(8, 10));
        int day = Integer.parseInt(idcard.substring(10, 12));
        return isValidDate(year, month, day);
    }

    /**
     * 18 characters: area (6), birth date yyyyMMdd (8), sequence (3), check character (digit or
     * X) computed from the first 17 digits.
     */
    public static boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!PROVINCE_CODES.contains(idcard.substring(0, 2))) {
            return false;
        }
        int year = Integer.parseInt(idcard.substring(6, 10));
        int month = Integer.parseInt(idcard.substring(10, 12));
        int day = Integer.parseInt(idcard.substring(12, 14));
        if (year < 1900 || !isValidDate(year, month, day)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // A lower-case x passes the pattern and is upper-cased here; e.g. a weighted sum of 167
        // leaves 2, so only X can close that number.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * A real calendar date that is not in the future.
     */
    private static boolean isValidDate(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        // The day is set to 1 first so getActualMaximum measures the chosen month; Calendar is
        // lenient by default, so setting day 31 of February directly would roll into March.
        // clear() zeroes the time, so a birth date of today is not in the future.
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(Calendar.getInstance());
    }
}
