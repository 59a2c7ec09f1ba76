/*
 * Decodes image files at reduced size and turns bitmaps into Base64 JPEG text. Decoding reads the
 * image bounds first and picks a power-of-two sample size before the real decode. Encoding
 * compresses into memory and encodes without line breaks.
 */
package com.selveren.pcr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Reduces picked images and turns them into the Base64 text the server takes as a form value.
 */
public class MyImageLoad {

    /**
     * The image at the path, decoded at most about 480 x 800.
     */
    public static Bitmap getSmallBitmap(String path) {
        return decodeReduced(path, 480, 800);
    }

    /**
     * The image at the path, decoded at most about 240 x 400.
     */
    public static Bitmap getSmallestBitmap(String path) {
        return decodeReduced(path, 240, 400);
    }

    /**
     * Base64 (no line breaks) of the bitmap as JPEG, quality 80; null for no bitmap.
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        return toBase64(bitmap, 80);
    }

    /**
     * As Bitmap2StrByBase64, compressed harder (JPEG quality 50).
     */
    public static String Bitmap2StrByBase64Compress(Bitmap bitmap) {
        return toBase64(bitmap, 50);
    }

    private static String toBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap decodeReduced(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while halving again would keep both sides at or above the request. 3000 x 4000
        // against 480 x 800 stops at 4 (750 x 1000), because 8 would give only 375 wide. An image
        // already smaller keeps 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
