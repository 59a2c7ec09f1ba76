/*
 * Checks the withdrawal password, starting from the points withdrawal screen, and the WeChat id,
 * set from the personal information screen. The user comes from WithdrawTest.preparedUser, and its
 * trade password is cleared on the backend so that the first commit must ask for one.
 * changeTradePassword reuses PersonalInfoTest.changePassword and also checks that step 2's title
 * shows the trade-password mode. Later, the password entry dialog's forget link changes the
 * password, and typing the new one into that same dialog completes the withdrawal.
 */
package com.selveren.pcr.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.personinfo.ChangePwdStep2Activity;
import com.selveren.pcr.ui.activity.personinfo.MyPersonalInformationActivity;
import com.selveren.pcr.ui.activity.personinfo.SetWeChatActivity;
import com.selveren.pcr.ui.activity.personinfo.WithdrawActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.withdraw.WithdrawTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 10: the withdrawal (trade) password set and changed with the SMS code, and the WeChat. */
public class TradePasswordTest extends JobTest {

    @Test
    public void tradePasswordIsSetAndChangedWithTheSmsCode() throws Exception {
        String phone = newPhone();
        String userId = WithdrawTest.preparedUser(phone, new ArrayList<>());
        // An empty value leaves the user with no trade password, which the commit below must
        // detect.
        backend.setTradePassword(userId, "");
        // No trade password yet: committing points asks to set one, and 去设置 opens the SMS steps.
        WithdrawActivity withdraw = commitPoints(phone);
        Dialog set = dialogSaying(R.id.utils_dialog_message, "请先设置提现密码");
        click(set.findViewById(R.id.utils_dialog_positive));
        // The dialog's positive button starts step 1 from the withdrawal screen, so that screen's
        // started intent is the one consumed.
        changeTradePassword(withdraw, phone, "112233");
        // Afterwards the user's trade_possword field reads "1", not the digits typed.
        assertEquals("1", backend.user(userId).get("trade_possword"));

        // The open screen hears of the new password: committing again opens the entry, whose
        // "forgot password" changes it; the changed one is taken.
        click(withdraw.findViewById(R.id.withdraw_fudian_commit));
        // Once a password exists, committing shows the password entry dialog instead of the
        // set-password prompt.
        Dialog entry = ShadowDialog.getLatestDialog();
        click(entry.findViewById(R.id.widget_pwd_forget));
        changeTradePassword(withdraw, phone, "246800");
        // The entry dialog opened before the change stays usable and accepts the new password.
        typePassword(entry, "246800");
        dialogSaying(R.id.utils_dialog_message, "提现成功");
        assertEquals("100", backend.user(userId).get("user_points"));
        // Exactly one withdrawal is recorded, because the first commit stopped at the set-password
        // prompt.
        assertEquals(1, backend.withdrawals(userId).size());
    }

    @Test
    public void weChatIsStoredInTheBackend() {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret1");
        MainActivity main = login(phone, "secret1");
        click(MineTest.mineFragment(main).getView().findViewById(R.id.new_mine_my_head_numID));
        // Built through a controller so it can be paused and resumed below.
        ActivityController<MyPersonalInformationActivity> controller =
                Robolectric.buildActivity(MyPersonalInformationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MyPersonalInformationActivity info = controller.get();
        assertEquals("未设置", PersonalInfoTest.text(info, R.id.my_personal_weixin));

        // Before a WeChat id is set, the screen's title is the bind title; the second call expects
        // the change title instead.
        SetWeChatActivity weChat = setWeChat(info, "wx_2024abc", "绑定微信");
        click(dialogSaying(R.id.widget_dialog_message, "微信号码修改成功").findViewById(R.id.widget_dialog_positive));
        assertTrue(weChat.isFinishing());
        assertEquals("wx_2024abc", backend.user(userId).get("weixin"));
        controller.pause().resume();
        assertEquals("wx_2024abc", PersonalInfoTest.text(info, R.id.my_personal_weixin));

        // Submitting the same id again is refused with a toast, and the screen stays open.
        weChat = setWeChat(info, "wx_2024abc", "修改微信");
        waitFor("the refusal", () -> "修改微信不可与之前的微信相同".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(weChat.isFinishing());
    }

    /** Logs in, opens the points withdrawal from Mine and commits 100 points. */
    private static WithdrawActivity commitPoints(String phone) {
        MainActivity main = WithdrawTest.login(phone);
        // Commits 100 points. With no trade password this stops at a prompt instead of
        // withdrawing.
        click(main.findViewById(R.id.ketixianfudian));
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        ((TextView) withdraw.findViewById(R.id.withdraw_ready_fudian)).setText("100");
        click(withdraw.findViewById(R.id.withdraw_fudian_commit));
        return withdraw;
    }

    /** The SMS steps that the given screen opened, in the trade-password mode, to the success dialog. */
    private static void changeTradePassword(Activity from, String phone, String password) {
        // rightCode is always true here, so every trade-password change in this class uses the
        // issued code.
        ChangePwdStep2Activity step2 = PersonalInfoTest.changePassword(from, phone, true, password);
        assertEquals("修改提现密码", ((RqfToolbar) step2.findViewById(R.id.toolbar)).getTitleView().getText().toString());
        click(dialogSaying(R.id.utils_dialog_message, "提现密码修改成功").findViewById(R.id.utils_dialog_positive));
        assertTrue(step2.isFinishing());
    }

    /** Opens the WeChat screen from its row, checks its title, types the id and confirms. */
    private static SetWeChatActivity setWeChat(Activity info, String id, String title) {
        click(info.findViewById(R.id.my_personal_info6));
        SetWeChatActivity screen = next(info, SetWeChatActivity.class);
        assertEquals(title, ((RqfToolbar) screen.findViewById(R.id.change_qq_toolBar)).getTitleView().getText().toString());
        ((TextView) screen.findViewById(R.id.et_qq_no)).setText(id);
        click(screen.findViewById(R.id.bt_confirm));
        return screen;
    }
}
