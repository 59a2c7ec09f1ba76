/*
 * Glide transformation that centre-crops the image to the requested size and then rounds its
 * corners, both through TransformationUtils using the same bitmap pool. The pixel radius is the
 * only state, and equals, hashCode and the disk cache key are all derived from it plus ID.
 */
package com.selveren.pcr.ui.widget.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops the image and rounds its corners with a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.selveren.pcr.ui.widget.glide.GlideRoundTransform";

    private final int radiusPx;

    public GlideRoundTransform(int radius) {
        // Uses the system display density, not a Context's. Adding 0.5f before the cast rounds to
        // the nearest pixel: density 1.5 with radius 3 gives 4.5 + 0.5, which is 5.
        this.radiusPx = (int) (Resources.getSystem().getDisplayMetrics().density * radius + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Corners are rounded after cropping, so the radius applies to the final outWidth by
        // outHeight bitmap.
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The four bytes of the int radius follow the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
