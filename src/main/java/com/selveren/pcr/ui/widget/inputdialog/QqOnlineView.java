/*
 * Panel inflated from a layout. The constructor writes the service number once, so it is fixed for
 * the life of the view. The two buttons only forward to the listener, and clicks are dropped while
 * no listener is set.
 */
package com.selveren.pcr.ui.widget.inputdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveren.pcr.R;

/**
 * Customer-service panel: the service QQ number (or "暂无" when it is not known yet), a button to
 * the online service and a cancel button.
 */
public class QqOnlineView extends LinearLayout {

    private QqOnlineListener listener;

    public QqOnlineView(Context context, String serviceQq) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.widget_white));
        LayoutInflater.from(context).inflate(R.layout.widget_qq_online, this, true);
        TextView tvNumber = (TextView) findViewById(R.id.widget_qq_number);
        // A null, empty or whitespace-only value shows the "none" string, so "  " counts as
        // unknown.
        if (serviceQq == null || serviceQq.trim().isEmpty()) {
            tvNumber.setText(R.string.widget_qq_none);
        } else {
            // The number is passed untrimmed as the argument of the format string resource.
            tvNumber.setText(context.getString(R.string.widget_qq_number, serviceQq));
        }
        findViewById(R.id.widget_qq_jump).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.jump();
                }
            }
        });
        findViewById(R.id.widget_qq_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    public void setListener(QqOnlineListener listener) {
        this.listener = listener;
    }

    public interface QqOnlineListener {
        void jump();

        void cancel();
    }
}
