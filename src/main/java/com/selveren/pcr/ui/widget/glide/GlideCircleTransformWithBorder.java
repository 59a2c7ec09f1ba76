/*
 * Glide transformation that takes the largest centred square of the source, paints it as a filled
 * circle through a bitmap shader, and can stroke a coloured ring just inside the circle's edge.
 * Its only state is the border width, converted to pixels once in the constructor, and the colour.
 * equals, hashCode and updateDiskCacheKey are all built from those two values plus ID, so Glide
 * treats two instances as the same transform, and shares cached output between them, only when
 * width and colour match.
 */
package com.selveren.pcr.ui.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a centred circle and draws a ring of the given width (dp) and colour
 * around it.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {

    /**
     * A fixed prefix mixed into hashCode and the disk cache key, so a transformation of another
     * class with equal numbers produces a different key.
     */
    private static final String ID = "com.selveren.pcr.ui.widget.glide.GlideCircleTransformWithBorder";

    private final float borderWidthPx;
    private final int borderColor;

    public GlideCircleTransformWithBorder(Context context, int borderWidth, int borderColor) {
        // Converts dp to pixels: with density 3 and borderWidth 2 the ring is 6 px wide.
        this.borderWidthPx = context.getResources().getDisplayMetrics().density * borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The crop square's side is the shorter edge, and x and y centre it. For a 400x300 source,
        // size is 300, x is 50 and y is 0, so 50 px are dropped from each side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // The output is always size by size. outWidth and outHeight are not used, so scaling is
        // left to the view.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Alpha is kept so the corners outside the circle stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader by the crop offset so that the circle drawn at the origin shows the
        // centred square, not the top-left corner.
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(r, r, r, paint);

        if (borderWidthPx > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidthPx);
            // A stroke is centred on its path, so the radius is reduced by half the width to keep
            // the ring inside the bitmap. With size 300 and a 6 px border, the radius is 147 and
            // the ring covers 144 to 150.
            canvas.drawCircle(r, r, r - borderWidthPx / 2f, borderPaint);
        }
        // Detaches the canvas from the bitmap before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransformWithBorder)) {
            return false;
        }
        GlideCircleTransformWithBorder other = (GlideCircleTransformWithBorder) o;
        return other.borderWidthPx == borderWidthPx && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(borderWidthPx)) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Eight bytes: four for the float width, then four for the int colour.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidthPx).putInt(borderColor).array());
    }
}
