/*
 * Downloads one image over HTTP and decodes it into a Bitmap in a single static call. The
 * connection and the stream are opened, read and released inside that call, so nothing is shared
 * between calls.
 */
package com.selveren.pcr.ui.widget.dragimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class BitmapUtil {

    /**
     * Downloads and decodes the image at the first URI, synchronously (call it off the UI
     * thread). Returns null when the list is empty or the download or decoding fails.
     */
    public static Bitmap returnBitMap(List<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // Only the first URI is used and any others are ignored. If the opened connection is
            // not an HttpURLConnection, the cast throws and the catch returns null.
            conn = (HttpURLConnection) new URL(uris.get(0).toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                // decodeStream returns null without throwing when the bytes are not an image, so
                // that case also yields null.
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on success and on failure alike, after the inner finally
            // has closed the stream.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
