/*
 * Static helpers with no shared state beyond the two group tables. setWebH5Single delegates to
 * setWebH5, which starts WebSingleActivity with the URL in the extra "method". setEditformat
 * attaches a watcher that regroups the text in place on every edit.
 */
package com.selveren.pcr.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.WebSingleActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Helpers shared by the screens: network state, opening web pages, input formatting.
 */
public class ActivUtils {

    /**
     * Digit group sizes of an ID card number; a bank card number is grouped by 4.
     */
    private static final int[] ID_CARD_GROUPS = {6, 8, 4};

    /**
     * Because the group index is clamped to the last entry, a one-entry table puts every group at
     * 4.
     */
    private static final int[] BANK_CARD_GROUPS = {4};

    /**
     * True when a network connection is up.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // There is no active network info when no network is up. isConnected is false while a
        // connection is still being set up.
        return info != null && info.isConnected();
    }

    /**
     * Opens the page in the app's web screen.
     */
    public static void setWebH5(Context context, String url) {
        Intent intent = new Intent(context, WebSingleActivity.class);
        // No task flags are added, so the given context is expected to be an Activity.
        intent.putExtra("method", url);
        context.startActivity(intent);
    }

    /**
     * Opens the page in the app's web screen, the same screen setWebH5 uses.
     */
    public static void setWebH5Single(Context context, String url) {
        setWebH5(context, url);
    }

    /**
     * Shows the typed number in space-separated groups while it is typed: an ID card number as
     * 6-8-4, any other (the bank card number) in groups of 4. Readers strip the spaces.
     */
    public static void setEditformat(final EditText editText, int viewId) {
        // Any viewId other than R.id.ID_card gets the groups of four.
        final int[] groups = viewId == R.id.ID_card ? ID_CARD_GROUPS : BANK_CARD_GROUPS;
        editText.addTextChangedListener(new TextWatcher() {
            // s.replace below fires afterTextChanged again. This flag makes that nested call
            // return at once.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Spaces are stripped and the whole text is regrouped from scratch, so an edit in
                // the middle shifts every later group.
                String raw = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                int group = 0;
                int inGroup = 0;
                for (int i = 0; i < raw.length(); i++) {
                    // The index is clamped to the last entry. An 18-digit "123456789012345678"
                    // becomes "123456 78901234 5678", and any further digits go in groups of 4.
                    int size = groups[Math.min(group, groups.length - 1)];
                    // A space goes before the first character of a new group, never at the end:
                    // the bank input "12345" becomes "1234 5".
                    if (inGroup == size) {
                        grouped.append(' ');
                        group++;
                        inGroup = 0;
                    }
                    grouped.append(raw.charAt(i));
                    inGroup++;
                }
                // The text is replaced only when it differs, so text that is already grouped
                // causes no further edit.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /**
     * A points amount for display: at most two decimals, cut rather than rounded up, without
     * trailing zeros ("1234.50" gives "1234.5", "300.00" gives "300"). Text that is not a
     * number is returned as it is.
     */
    public static String fuckMathFormat(String amount) {
        try {
            // DOWN cuts toward zero: "2.999" gives 2.99 and "-1.239" gives -1.23. The trim lets
            // surrounding spaces through.
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.DOWN);
            // stripTrailingZeros turns 300.00 into 3E+2, and toPlainString writes it back as
            // "300".
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
