/*
 * Small null-tolerant text helpers: emptiness and equality checks, Chinese numerals for 0 to 99, a
 * masked price, a picked image's file path, and a dp-to-pixel conversion passed through to
 * DisplayUtils.
 */
package com.selveren.pcr.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * String helpers used across the screens.
 */
public class StringUtils {

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Equality that also holds for two nulls.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Chinese numeral of 0 to 99, e.g. 3 gives "三", 12 gives "十二", 20 gives "二十".
     */
    public static String toChinese(int number) {
        // Only 0 to 99 are covered: a negative number, or 100 and above (tens of 10), indexes
        // outside CHINESE_DIGITS and throws.
        if (number < 10) {
            return CHINESE_DIGITS[number];
        }
        int tens = number / 10;
        int units = number % 10;
        StringBuilder builder = new StringBuilder();
        // A tens digit of 1 is written as the bare 十, so 10 gives "十" and 15 gives "十五".
        if (tens > 1) {
            builder.append(CHINESE_DIGITS[tens]);
        }
        builder.append("十");
        if (units > 0) {
            builder.append(CHINESE_DIGITS[units]);
        }
        return builder.toString();
    }

    /**
     * The price as shown before the goods are checked: the first digit of the whole part stays,
     * every other digit of it becomes "*" and the decimals are left out, e.g. "128.50" gives
     * "1**". A one-digit price gives "*".
     */
    public static String getSecretPrice(String price) {
        if (isEmpty(price)) {
            return price;
        }
        // The price is trimmed before it is cut at the point. Input with no whole digits, such as
        // ".5" or blanks, gives "*", while null or "" comes back unchanged.
        String whole = price.trim();
        int point = whole.indexOf('.');
        if (point >= 0) {
            whole = whole.substring(0, point);
        }
        if (whole.length() <= 1) {
            return "*";
        }
        StringBuilder builder = new StringBuilder(whole.substring(0, 1));
        for (int i = 1; i < whole.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    /**
     * File system path of a picked image: the path of a file Uri, or the data column of a media
     * content Uri. Null when it cannot be resolved.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested, and a provider without it makes
            // getColumnIndexOrThrow throw. An empty result or any other scheme ends in null.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // Runs on the return from inside the try as well, so the cursor is always
                    // closed once obtained.
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtils.dip2px(context, dpValue);
    }
}
