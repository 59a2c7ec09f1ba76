/*
 * Small stand-in for the "catchnewphoto" screenshot helper (com.shumei.catchnewphoto), written from this
 * project's callers. Finds the newest image in the MediaStore images collection.
 */
package com.shumei.catchnewphoto;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GetImgUtils {

    public static class ImgBean {
        /** content:// URI of the image. */
        public String imgUri;
    }

    /** Returns the most recently added image, or null when there is none or it cannot be read. */
    public static ImgBean getLastPhotoByPath(Context context) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(images,
                    new String[]{MediaStore.Images.Media._ID},
                    null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
        } catch (SecurityException e) {
            // No permission to read the images.
            return null;
        }
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ImgBean bean = new ImgBean();
            bean.imgUri = ContentUris.withAppendedId(images, cursor.getLong(0)).toString();
            return bean;
        } finally {
            cursor.close();
        }
    }
}
