/*
 * Replaces the system's primary clip with a plain-text ClipData holding content under label;
 * nothing is kept between calls.
 */
package com.selveren.pcr.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard.
 */
public class ClipBoardCopy {

    public static void copyUrl(Context context, String content, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, content));
    }
}
