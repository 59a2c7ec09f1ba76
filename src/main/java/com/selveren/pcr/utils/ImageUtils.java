/*
 * Scales the bitmap down and reads its pixels into an int array. boxBlur then runs along the rows
 * into a second array and along the columns back into the first, and the result is wrapped in a
 * BitmapDrawable. Together the two one-dimensional passes average each pixel over a square of up
 * to 17 by 17 pixels.
 */
package com.selveren.pcr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Image effects.
 */
public class ImageUtils {

    private static final int BLUR_RADIUS = 8;

    /**
     * A blurred copy of the bitmap: it is first reduced by scale (2 = half width and height),
     * then box-blurred.
     */
    public static Drawable createBlurredImageFromBitmap(Bitmap bitmap, Context context, int scale) {
        // scale must be at least 1, since 0 divides by zero; max keeps at least one pixel, e.g.
        // for a 1 x 1 bitmap at scale 2.
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, true);
        boxBlur(pass, pixels, width, height, false);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(context.getResources(), blurred);
    }

    /**
     * One pass of a box blur along the rows (horizontal) or the columns.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is smaller there: at i = 0 it covers k
                // = 0 to 8 and n is 9.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would make opaque
                    // pixels negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
