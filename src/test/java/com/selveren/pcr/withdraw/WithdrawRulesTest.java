/*
 * Checks WithdrawActivity's points section for a user whose single paid order rewarded 300 points.
 * A non-multiple of 100 must show the rule dialog and an amount above the balance must disable the
 * commit; backend.requests counts calls to the withdrawal endpoint to prove that neither was sent.
 * Two withdrawals are then posted directly to the backend, and a newly opened screen must show no
 * chances left and must refuse even a valid amount.
 */
package com.selveren.pcr.withdraw;

import static com.selveren.pcr.withdraw.WithdrawTest.TRADE_PWD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.personinfo.WithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job 12: the points-withdrawal rules of the screen: multiple of 100, balance, chances. */
public class WithdrawRulesTest extends JobTest {

    /**
     * One endpoint path serves the request count and the direct posts below.
     */
    private static final String POINT = "member/withdrawal_point";

    @Test
    public void pointsWithdrawalKeepsToTheAmountBalanceAndChanceRules() throws Exception {
        String phone = newPhone();
        // One order paid 60 and rewarding 300 points, so the screen should show a balance of 300
        // and 2 chances.
        String userId = WithdrawTest.preparedUser(phone, new ArrayList<>(), "300", "60");
        WithdrawActivity withdraw = openPoints(phone);
        View commit = withdraw.findViewById(R.id.withdraw_fudian_commit);
        assertEquals("2", text(withdraw, R.id.withdraw_chance_number));
        assertEquals("300", text(withdraw, R.id.withdraw_ketixian_fudianNumber));
        // Taken before any typing, so that the later compare shows the rejected amounts sent no
        // request.
        int sent = backend.requests(POINT);

        // The screen: not a multiple of 100 gets its dialog, above the balance cannot be committed.
        type(withdraw, "150");
        click(commit);
        Dialog rule = ShadowDialog.getLatestDialog();
        assertEquals("提现的符点数必须为100的整数倍", ((TextView) rule.findViewById(R.id.utils_dialog_title)).getText().toString());
        // 400 is a multiple of 100 but is above the 300 balance.
        type(withdraw, "400");
        assertFalse(commit.isEnabled());
        assertEquals(sent, backend.requests(POINT));

        // Another device withdraws 100 twice: a new session shows no chances left and does not let a
        // withdrawal be committed.
        for (int i = 0; i < 2; i++) {
            // Two posts of 100 use both chances and leave 300 - 200 = 100 points.
            post(POINT, "user_id", userId, "with_point", "100", "with_password", TRADE_PWD);
        }
        // Logging in and opening the screen again makes it load the new balance and chances from
        // the backend.
        withdraw = openPoints(phone);
        assertEquals("0", text(withdraw, R.id.withdraw_chance_number));
        assertEquals("100", text(withdraw, R.id.withdraw_ketixian_fudianNumber));
        type(withdraw, "100");
        // 100 is a multiple of 100 and within the balance, so only the zero chances are left to
        // keep the commit disabled.
        assertFalse(withdraw.findViewById(R.id.withdraw_fudian_commit).isEnabled());
    }

    private static WithdrawActivity openPoints(String phone) {
        MainActivity main = WithdrawTest.login(phone);
        click(main.findViewById(R.id.ketixianfudian));
        return next(main, WithdrawActivity.class);
    }

    private static void type(WithdrawActivity withdraw, String amount) {
        ((TextView) withdraw.findViewById(R.id.withdraw_ready_fudian)).setText(amount);
    }

    private static String text(WithdrawActivity withdraw, int id) {
        return ((TextView) withdraw.findViewById(id)).getText().toString();
    }
}
