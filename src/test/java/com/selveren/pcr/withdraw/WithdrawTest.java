/*
 * Tests both withdrawal kinds on WithdrawActivity for users built by preparedUser, which adds a
 * user with a trade password and a bank account and takes each order through pay, ship, comment,
 * refund and complete. The points test types a wrong password and then the right one into the same
 * dialog, checking points, chances and records after each. The principal test withdraws all
 * completed orders at once, checks the totals and the links from each order to the withdrawal,
 * then cancels it and cycles the activity to see the orders return. login and preparedUser are
 * public so WithdrawRulesTest can reuse them.
 */
package com.selveren.pcr.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.personinfo.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 12: withdrawing points and the principal of completed orders with the trade password. */
public class WithdrawTest extends JobTest {

    /**
     * Shared with WithdrawRulesTest, which posts withdrawals with it directly.
     */
    public static final String TRADE_PWD = "135790";

    @Test
    public void pointsWithdrawalTakesTheRightTradePasswordOnly() throws Exception {
        String phone = newPhone();
        // The default setup gives two orders rewarding 100 points each, so the user starts with
        // 200 points.
        String userId = preparedUser(phone, new ArrayList<>());
        MainActivity main = login(phone);
        click(main.findViewById(R.id.ketixianfudian));
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        TextView chances = withdraw.findViewById(R.id.withdraw_chance_number);
        assertEquals("2", chances.getText().toString());
        ((EditText) withdraw.findViewById(R.id.withdraw_ready_fudian)).setText("100");
        assertTrue(withdraw.findViewById(R.id.withdraw_fudian_commit).isEnabled());
        click(withdraw.findViewById(R.id.withdraw_fudian_commit));
        Dialog pwd = ShadowDialog.getLatestDialog();

        // A wrong password must change nothing: points stay 200, there are no records and there
        // are still 2 chances. The same dialog is then reused for the second try.
        typePassword(pwd, "000000");
        dialogSaying(R.id.utils_dialog_message, "您输入的密码有误");
        assertEquals("200", backend.user(userId).get("user_points"));
        assertTrue(backend.withdrawals(userId).isEmpty());
        assertEquals("2", chances.getText().toString());

        // A successful withdrawal of 100 leaves 200 - 100 = 100 points and uses one chance.
        typePassword(pwd, TRADE_PWD);
        dialogSaying(R.id.utils_dialog_message, "提现成功");
        assertEquals("1", chances.getText().toString());
        assertEquals("100", backend.user(userId).get("user_points"));
        List<Map<String, Object>> records = backend.withdrawals(userId);
        assertEquals(1, records.size());
        // Type and amount are joined so one assert checks both, for example "point 100".
        assertEquals("point 100", records.get(0).get("type") + " " + records.get(0).get("withdrawal_amount"));
    }

    @Test
    public void principalWithdrawalTakesTheCompletedOrdersInOne() throws Exception {
        String phone = newPhone();
        List<String> done = new ArrayList<>();
        String userId = preparedUser(phone, done);
        MainActivity main = login(phone);
        click(main.findViewById(R.id.ketixianbenjin));
        // Built with its own controller rather than next, so that the same activity can be driven
        // through its lifecycle after the cancel.
        ActivityController<WithdrawActivity> screen =
                Robolectric.buildActivity(WithdrawActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        WithdrawActivity withdraw = screen.get();
        TextView shown = withdraw.findViewById(R.id.withdraw_benjin_showView);
        // The completed orders load asynchronously; preparedUser made two of them.
        waitFor("the completed orders", () -> "2单".equals(shown.getText().toString()));
        click(withdraw.findViewById(R.id.withdraw_danshu_number));
        GridView grid = withdraw.findViewById(R.id.withdraw_benjin_GridView);
        // The principal total is 60 + 75 = 135; the amount credited is expected to be 134.0.
        assertEquals("135.0元", text(withdraw.findViewById(R.id.withdraw_benjin_expand)));
        assertEquals("134.0", text(withdraw.findViewById(R.id.withdraw_shijidaozhang)));
        assertTrue(withdraw.findViewById(R.id.withdraw_benjin_commit).isEnabled());
        click(withdraw.findViewById(R.id.withdraw_benjin_commit));

        typePassword(ShadowDialog.getLatestDialog(), TRADE_PWD);
        // A successful commit must empty both the count and the grid.
        waitFor("the list to empty", () -> "0单".equals(shown.getText().toString()));
        assertEquals(0, grid.getAdapter().getCount());
        List<Map<String, Object>> records = backend.withdrawals(userId);
        assertEquals(1, records.size());
        assertEquals("deposit 135", records.get(0).get("type") + " " + records.get(0).get("withdrawal_amount"));
        // order_sns must list the orders in the order done received them, and each order must
        // carry the new withdrawal_id.
        assertEquals(done, records.get(0).get("order_sns"));
        for (String sn : done) {
            assertEquals(records.get(0).get("withdrawal_id"), backend.order(sn).get("withdrawal_id"));
        }

        // The withdrawal is cancelled: back on the screen, its orders are listed and can be withdrawn again.
        post("member/deposit_cancel", "user_id", userId, "withdrawal_id", (String) records.get(0).get("withdrawal_id"));
        // Cycling the same activity from pause through resume is expected to reload its orders, so
        // the cancelled orders should show up again.
        screen.pause().stop().start().resume();
        waitFor("the orders back", () -> "2单".equals(shown.getText().toString()));
        assertEquals(2, grid.getCount());
        assertTrue(withdraw.findViewById(R.id.withdraw_benjin_commit).isEnabled());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // ---- shared with the records test

    /** Logs in on the login screen; returns the main screen, with the user's bank card loaded. */
    public static MainActivity login(String phone) {
        // "pass123" is the password preparedUser registers with.
        MainActivity main = login(phone, "pass123");
        // Waits until the loaded account holds this user's own card, "6222" + phone from
        // preparedUser, so an account left from an earlier user cannot end the wait.
        waitFor("the user's accounts", () -> DatasManager.getInstance().accountInfo != null
                && ("6222" + phone).equals(DatasManager.getInstance().accountInfo.getBank().getAccount_card()));
        return main;
    }

    /**
     * A user with a bank card, the trade password and two orders (paid 60 and 75, 100 points each)
     * taken through every state to 7; their order_sns go into done.
     */
    public static String preparedUser(String phone, List<String> done) throws IOException {
        // Default setup: 100 points per order, with orders paid 60 and 75.
        return preparedUser(phone, done, "100", "60", "75");
    }

    /** A user with a bank card, the trade password and an order per paid amount, each rewarding the points, taken to 7. */
    static String preparedUser(String phone, List<String> done, String points, String... paid) throws IOException {
        String userId = backend.addUser(phone, "pass123");
        backend.setTradePassword(userId, TRADE_PWD);
        // The card number and ID number are built from the phone, so each user's card differs and
        // login can wait for the right one.
        post("member/withdrawal_add", "user_id", userId, "account_type", "bank", "account_card", "6222" + phone,
                "account_name", "张三", "id_card_no", "110101" + phone, "sub_branch", "中国工商银行北京东城区支行",
                "province", "北京", "city", "北京市", "bank_phone", phone);
        // One trade and one order per paid amount; points is the reward of every order.
        for (int i = 0; i < paid.length; i++) {
            // The shop name holds the phone and the index, so every trade is distinct.
            String tradeId = backend.addTrade("{'trade_type':'101','goods_name':'商品','shop_name':'店铺" + phone + i
                    + "','price':'" + paid[i] + "','reward_points':'" + points + "'}");
            String sn = takeOrder(userId, tradeId);
            // Each order goes through pay, ship, comment, refund and complete in turn; pay_sn is
            // derived from the order_sn.
            post("order/pay_order", "user_id", userId, "order_sn", sn, "pay_sn", "PAY" + sn, "pay_money", paid[i]);
            backend.ship(sn);
            post("order/comments", "user_id", userId, "order_sn", sn);
            backend.refund(sn, null);
            post("order/complete", "user_id", userId, "order_sn", sn);
            // done receives the order_sns in creation order, which the principal test compares
            // with the withdrawal's order_sns.
            done.add(sn);
        }
        return userId;
    }
}
