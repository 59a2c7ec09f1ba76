/*
 * A single process-wide instance holds the settings of the next dialog. The setters fill its
 * fields, and builds copies and clears them, then creates a new Dialog each time. Because the
 * fields are shared, a dialog should be set up and built in one sequence. A setting made without a
 * following builds carries into the next dialog. recycleInstance throws the instance away.
 */
package com.selveren.pcr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.ui.activity.personinfo.ChangePwdStep1Activity;

/**
 * One shared builder of the message dialogs. The setters are chained and builds() shows the
 * dialog. The type picks the buttons and what confirming does:
 * <ul>
 * <li>123 (no withdrawal password yet): "取消" and "去设置", which opens the withdrawal password
 * change screen;</li>
 * <li>134 (account logged in on another device): only "重新登录", which clears the screens and
 * opens LoginActivity; back does not close it;</li>
 * <li>any other type (127, 129-133, 135 and the "温馨提示" 124): one "确定".</li>
 * </ul>
 */
public class CustomDialogUtils {

    private static final int TYPE_SET_TRADE_PASSWORD = 123;
    private static final int TYPE_LOGGED_IN_ELSEWHERE = 134;

    /**
     * Created lazily in getInstance and set to null by recycleInstance, both under the class lock.
     */
    private static CustomDialogUtils instance;

    private Context context;
    private int type;
    private String title;
    private String message;
    /**
     * 0 means no resource. Each setDialogMessage overload clears the other field, so only the last
     * message set is used.
     */
    private int messageResId;

    private CustomDialogUtils() {
    }

    public static synchronized CustomDialogUtils getInstance() {
        if (instance == null) {
            instance = new CustomDialogUtils();
        }
        return instance;
    }

    public CustomDialogUtils setDialogMessage(String message) {
        this.message = message;
        this.messageResId = 0;
        return this;
    }

    public CustomDialogUtils setDialogMessage(int resId) {
        this.messageResId = resId;
        this.message = null;
        return this;
    }

    public CustomDialogUtils setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The screen the dialog is shown over and the dialog type (see the class comment).
     */
    public CustomDialogUtils setDialogType(Context context, int type) {
        this.context = context;
        // builds clears the context but keeps the type. Since builds shows nothing without a
        // context, every dialog needs this call.
        this.type = type;
        return this;
    }

    /**
     * Shows the dialog set up so far, widthScale times narrower than the screen. With
     * finishScreen, confirming also closes the screen the dialog was shown over. Title, message
     * and screen are then cleared, so they do not carry over into the next dialog.
     */
    public void builds(float widthScale, final boolean finishScreen) {
        final Context context = this.context;
        final int type = this.type;
        String title = this.title;
        // A resource id is resolved only when there is a context. Otherwise the string message is
        // used, which is null after setDialogMessage(int).
        String message = messageResId != 0 && context != null ? context.getString(messageResId) : this.message;
        // Fields are cleared before the early return, so a dialog that is never shown leaves no
        // settings behind.
        this.context = null;
        this.title = null;
        this.message = null;
        this.messageResId = 0;
        // Nothing is shown without a context or over an Activity that is finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.UtilsDialogStyle);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_utils, null);
        TextView titleView = (TextView) layout.findViewById(R.id.utils_dialog_title);
        TextView messageView = (TextView) layout.findViewById(R.id.utils_dialog_message);
        Button negativeButton = (Button) layout.findViewById(R.id.utils_dialog_negative);
        Button positiveButton = (Button) layout.findViewById(R.id.utils_dialog_positive);

        // The title view is made visible only when there is a title; otherwise it keeps the
        // layout's visibility.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Only type 123 shows the negative button, which just dismisses the dialog.
        if (type == TYPE_SET_TRADE_PASSWORD) {
            positiveButton.setText(R.string.utils_dialog_set_trade_pwd);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (type == TYPE_LOGGED_IN_ELSEWHERE) {
            positiveButton.setText(R.string.utils_dialog_relogin);
            // With setCanceledOnTouchOutside(false) below, only the button closes this dialog.
            dialog.setCancelable(false);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Returns before the finishScreen check: the CLEAR_TASK flag already removes the
                // task's screens.
                if (type == TYPE_LOGGED_IN_ELSEWHERE) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    return;
                }
                // After opening the password screen, this path continues and also finishes the
                // current screen when finishScreen is set.
                if (type == TYPE_SET_TRADE_PASSWORD) {
                    Intent intent = new Intent(context, ChangePwdStep1Activity.class);
                    intent.putExtra("changeType", ChangePwdStep1Activity.ChangePwdType.WITHDRAWPWD);
                    context.startActivity(intent);
                }
                if (finishScreen && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        dialog.setContentView(layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // widthScale divides the screen width: a 1080 px screen with scale 1.2 gives a 900 px
        // dialog.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels / widthScale);
        dialog.getWindow().setAttributes(params);
        // Taps outside never close the dialog, whatever its type.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Drops the shared instance; the next getInstance makes a new one.
     */
    public void recycleInstance() {
        // Releases the screen reference and drops the instance under the same class lock that
        // getInstance uses.
        context = null;
        synchronized (CustomDialogUtils.class) {
            instance = null;
        }
    }
}
