/*
 * Routes setImageURI through Glide, bound to this view, so loading runs off the main thread and a
 * newer request for the view replaces an older one.
 */
package com.selveren.pcr.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * ImageView whose setImageURI loads any kind of URI (http(s) as well as content:// and file://)
 * asynchronously with Glide, which a plain ImageView cannot do for remote URLs.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            // Cancels any pending Glide load first, so a late result cannot overwrite the cleared
            // image.
            Glide.with(this).clear(this);
            super.setImageURI(null);
            return;
        }
        Glide.with(this).load(uri).into(this);
    }
}
