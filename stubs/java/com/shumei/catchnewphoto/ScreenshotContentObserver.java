/*
 * Small stand-in for the "catchnewphoto" screenshot helper (com.shumei.catchnewphoto), written from this
 * project's callers. Registered on the images collection, it tells its listener whenever that collection
 * changes (for instance when a screenshot is saved); the caller then looks up the newest image.
 */
package com.shumei.catchnewphoto;

import android.database.ContentObserver;
import android.os.Handler;

public class ScreenshotContentObserver extends ContentObserver {

    public interface onChangeListener {
        void onChange();
    }

    private onChangeListener mListener;

    public ScreenshotContentObserver(Handler handler) {
        super(handler);
    }

    public void setOnChangeListener(onChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mListener != null) {
            mListener.onChange();
        }
    }
}
