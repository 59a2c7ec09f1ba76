/*
 * Builds a bottom sheet entirely in its constructor; the caller only shows it. count decides how
 * many entries appear: 0 hides both, 1 shows item0 only, and 2 or more shows both. A tapped entry
 * closes the sheet and then passes its text and position to the listener. Cancel only closes the
 * sheet.
 */
package com.selveren.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selveren.pcr.R;

/**
 * Bottom sheet with a title, up to two entries and a cancel row. Tapping an entry reports it with
 * its position (0 or 1) and closes the sheet.
 */
public class CommonPickerView extends Dialog {

    public CommonPickerView(Context context, String title, String item0, String item1, int count,
                            final commonPickerPickedInterface listener) {
        super(context, R.style.widget_dialog);
        setContentView(R.layout.widget_common_picker);
        ((TextView) findViewById(R.id.widget_picker_title)).setText(title);
        String[] items = {item0, item1};
        int[] ids = {R.id.widget_picker_item0, R.id.widget_picker_item1};
        for (int i = 0; i < ids.length; i++) {
            TextView tv = (TextView) findViewById(ids[i]);
            // Hidden rows get no click listener, so a hidden item1 is never reported.
            if (i >= count) {
                tv.setVisibility(View.GONE);
                continue;
            }
            final String entry = items[i];
            final int position = i;
            tv.setText(entry);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes an entry behave like cancel.
                    dismiss();
                    if (listener != null) {
                        listener.pickerPicked(entry, position);
                    }
                }
            });
        }
        findViewById(R.id.widget_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with full width lays the sheet along the foot of the screen.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
