/*
 * Small stand-in for the "catchnewphoto" screenshot helper (com.shumei.catchnewphoto), written from this
 * project's callers. A small popup that offers an image (a thumbnail with a caption); tapping it hands
 * the image to the listener and closes the popup, tapping outside just closes it.
 */
package com.shumei.catchnewphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class RecommendPhotoPop extends PopupWindow {

    public interface OnImgClickListener {
        void onImgClick(ImageView iconView, GetImgUtils.ImgBean imgBean);
    }

    private final ImageView mIconView;
    private final GetImgUtils.ImgBean mImgBean;
    private OnImgClickListener mListener;

    private RecommendPhotoPop(Activity activity, GetImgUtils.ImgBean imgBean) {
        super(activity);
        mImgBean = imgBean;
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = Math.round(6 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        TextView caption = new TextView(activity);
        caption.setText("你可能要发送的图片");
        caption.setTextSize(12);
        content.addView(caption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mIconView = new ImageView(activity);
        mIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconWidth = Math.round(72 * density);
        mIconView.setImageBitmap(loadThumbnail(activity, Uri.parse(imgBean.imgUri), iconWidth));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, Math.round(128 * density));
        iconParams.topMargin = padding;
        content.addView(mIconView, iconParams);
        content.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onImgClick(mIconView, mImgBean);
            }
            dismiss();
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /** Shows the image near the right edge of the anchor's window and returns the popup. */
    public static RecommendPhotoPop recommendPhoto(Activity activity, View anchor, GetImgUtils.ImgBean imgBean) {
        RecommendPhotoPop pop = new RecommendPhotoPop(activity, imgBean);
        int margin = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        pop.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, margin, 0);
        return pop;
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        mListener = listener;
    }

    /** Decodes the image scaled down by a power of two so that its shorter side stays at least minSide. */
    private static Bitmap loadThumbnail(Context context, Uri uri, int minSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= minSide && options.outHeight / (sampleSize * 2) >= minSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // Unreadable image: the popup shows an empty thumbnail.
            return null;
        }
    }
}
