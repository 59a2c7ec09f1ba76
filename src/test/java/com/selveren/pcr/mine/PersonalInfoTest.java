/*
 * Exercises the personal information screen reached from Mine's avatar. It covers the phone, QQ,
 * version and cache size shown there, clearing the cache, setting the QQ, logging out, and the
 * two-step SMS change of the login password. changePassword starts from the step 1 intent that
 * another screen has already started, and TradePasswordTest reuses it for the trade password.
 * Screens built through an ActivityController can be paused and resumed so the test can check what
 * they show afterwards.
 */
package com.selveren.pcr.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.ui.activity.personinfo.ChangePwdStep1Activity;
import com.selveren.pcr.ui.activity.personinfo.ChangePwdStep2Activity;
import com.selveren.pcr.ui.activity.personinfo.MyPersonalInformationActivity;
import com.selveren.pcr.ui.activity.personinfo.SetQQNoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 10: personal information from Mine's avatar, the QQ, the login password. */
public class PersonalInfoTest extends JobTest {

    @Test
    public void avatarOpensPersonalInformationWhereTheQqIsSet() throws Exception {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret1");
        MainActivity main = login(phone, "secret1");
        // Writes 1536 zero bytes into the cache directory so the cache size is non-zero when the
        // screen opens. The clear can then be checked by the file vanishing.
        File cached = Files.write(new File(main.getCacheDir(), "x").toPath(), new byte[1536]).toFile();
        click(MineTest.mineFragment(main).getView().findViewById(R.id.new_mine_my_head_numID));
        // Built through a controller instead of next() so that the screen can be paused and
        // resumed later in the test.
        ActivityController<MyPersonalInformationActivity> controller =
                Robolectric.buildActivity(MyPersonalInformationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MyPersonalInformationActivity info = controller.get();
        assertEquals(phone, text(info, R.id.my_personal_phoneNumber));
        assertEquals("未设置", text(info, R.id.my_personal_qq));
        assertEquals("V1.0", text(info, R.id.version_info_ID));
        assertNotEquals("0.00KB", text(info, R.id.tv_cache));
        click(info.findViewById(R.id.clear_cache_ID));
        assertEquals("0.00KB", text(info, R.id.tv_cache));
        assertFalse(cached.exists());

        SetQQNoActivity qq = setQq(info, "12345678");
        click(dialogSaying(R.id.widget_dialog_message, "QQ号码修改成功").findViewById(R.id.widget_dialog_positive));
        assertEquals("12345678", backend.user(userId).get("qq"));
        assertTrue(qq.isFinishing());
        // After a pause and a resume, the QQ row must show the value just set.
        controller.pause().resume();
        assertEquals("12345678", text(info, R.id.my_personal_qq));

        // The same QQ again: the backend refuses it and the screen stays open.
        qq = setQq(info, " 12345678 ");
        waitFor("the refusal", () -> "修改QQ不可与之前的QQ相同".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(qq.isFinishing());

        // Logging out starts the login screen and finishes this one.
        click(info.findViewById(R.id.bt_exit));
        Intent login = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void loginPasswordChangesOnlyWithTheSmsCode() {
        String phone = newPhone();
        backend.addUser(phone, "oldpass1");
        MainActivity main = login(phone, "oldpass1");
        click(MineTest.mineFragment(main).getView().findViewById(R.id.new_mine_my_head_numID));
        MyPersonalInformationActivity info = next(main, MyPersonalInformationActivity.class);

        click(info.findViewById(R.id.rl_login_password));
        // The first attempt uses a wrong code, so the refusal is a toast and the password stays
        // oldpass1.
        changePassword(info, phone, false, "newpass2");
        waitFor("the wrong code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        click(info.findViewById(R.id.rl_login_password));
        // The second attempt uses the issued code and must change the password.
        ChangePwdStep2Activity step2 = changePassword(info, phone, true, "newpass2");
        click(dialogSaying(R.id.utils_dialog_message, "登录密码修改成功").findViewById(R.id.utils_dialog_positive));
        assertTrue(step2.isFinishing());

        // typeLogin is used here because this login must fail; login() then proves the new
        // password works.
        LoginActivity old = typeLogin(phone, "oldpass1");
        waitFor("the old password refused", () -> "用户名或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        login(phone, "newpass2");
    }

    /** Step 1 that the screen opened, with the code sent (or one digit off), then step 2 with the password. */
    static ChangePwdStep2Activity changePassword(Activity from, String phone, boolean rightCode, String password) {
        // The caller must have just clicked the entry that starts step 1; this call consumes that
        // intent.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ChangePwdStep1Activity.class.getName(), opened.getComponent().getClassName());
        ActivityController<ChangePwdStep1Activity> first = Robolectric.buildActivity(ChangePwdStep1Activity.class, opened).setup();
        ChangePwdStep1Activity step1 = first.get();
        assertEquals(phone, text(step1, R.id.tv_phone_num));
        // Waits for the resend countdown, taken as the sign that the SMS was requested, before
        // reading its code.
        waitFor("the SMS", () -> text(step1, R.id.tv_count_down).endsWith("秒后重发"));
        String sent = backend.lastSmsCode(phone);
        // A wrong code differs only in its first digit: a leading 0 becomes 1, and any other digit
        // becomes 0, so for example 482913 becomes 082913.
        String code = rightCode ? sent : (sent.charAt(0) == '0' ? "1" : "0") + sent.substring(1);
        ((TextView) step1.findViewById(R.id.widget_code_input)).setText(code);
        // No button is clicked here: typing the code alone is expected to lead to step 2.
        ChangePwdStep2Activity step2 = next(step1, ChangePwdStep2Activity.class);
        first.pause().stop().destroy(); // step 1 finished itself; its resend timer stops
        ((TextView) step2.findViewById(R.id.et_password)).setText(password);
        ((TextView) step2.findViewById(R.id.et_password_again)).setText(password);
        // Returns without waiting, so each caller waits for its own toast or dialog.
        click(step2.findViewById(R.id.bt_confirm));
        return step2;
    }

    /** Opens the QQ screen from its row, types the QQ and confirms. */
    private static SetQQNoActivity setQq(Activity info, String qq) {
        click(info.findViewById(R.id.my_personal_info5));
        SetQQNoActivity screen = next(info, SetQQNoActivity.class);
        ((TextView) screen.findViewById(R.id.et_qq_no)).setText(qq);
        click(screen.findViewById(R.id.bt_confirm));
        return screen;
    }

    /**
     * TradePasswordTest also uses this helper.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
