/*
 * Walks through registration, starting from the login screen's register link, then the SMS code,
 * then MainActivity, reading the issued code back with backend.lastSmsCode. askCode waits until
 * the get-code button disables before returning, so lastSmsCode is only called after that point;
 * register then fills in the code and password and submits. The tests check the backend's user for
 * the phone, DatasManager's current user, and the locally saved password. Every failure case must
 * leave all three empty or unchanged.
 */
package com.selveren.pcr.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.ui.activity.loginAndRegist.RegistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 3: registering with an SMS code, reached from the login screen. */
public class RegistTest extends JobTest {

    /** Opens the register screen from the login screen, asks for a code and waits until it is issued. */
    private static RegistActivity askCode(String phone) {
        // Each call starts a fresh login screen, so a test can ask for a code again after a
        // failure.
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.login_tv_regist));
        RegistActivity regist = next(login, RegistActivity.class);
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        click(regist.findViewById(R.id.bt_get_code));
        // The disabled button is taken as the sign that the request went through; reading the code
        // before this could find none.
        waitFor("the code to be issued", () -> !regist.findViewById(R.id.bt_get_code).isEnabled());
        return regist;
    }

    private static void register(RegistActivity regist, String code, String pwd) {
        ((EditText) regist.findViewById(R.id.et_code)).setText(code);
        ((EditText) regist.findViewById(R.id.et_pwd)).setText(pwd);
        click(regist.findViewById(R.id.bt_register));
    }

    @Test
    public void registerWithTheCodeThenLogIn() {
        String phone = newPhone();
        User.setUser(null);
        RegistActivity regist = askCode(phone);
        String code = backend.lastSmsCode(phone);

        register(regist, code, "fresh123");
        // The one-element array lets the lambda keep the intent it found, since lambdas can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is stored on the first non-null poll
        // instead of being fetched a second time.
        waitFor("MainActivity to be started", () -> (started[0] = shadowOf(regist).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        String userId = backend.userIdOf(phone);
        assertEquals(userId, DatasManager.getInstance().getUser().getUser_id());
        assertEquals("fresh123", LoginTest.savedPassword(phone));

        // Clearing the user again means the id below must come from logging in with the new
        // password.
        User.setUser(null);
        login(phone, "fresh123");
        assertEquals(userId, DatasManager.getInstance().getUser().getUser_id());
    }

    @Test
    public void aServerErrorOnTheCodeOrTheRegistrationIsTold() {
        String phone = newPhone();
        // Only the next verify/sms call is armed to fail, so the askCode on the same phone further
        // down must get a code.
        backend.failNext("verify/sms");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.login_tv_regist));
        // These steps repeat askCode by hand because its wait for a disabled button is replaced
        // here by a wait for the failure toast.
        RegistActivity regist = next(login, RegistActivity.class);
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        click(regist.findViewById(R.id.bt_get_code));
        waitFor("the code failure", () -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));

        regist = askCode(phone);
        // Arms a failure for the registration call itself, after the code was issued normally.
        backend.failNext("auth/user_register");
        register(regist, backend.lastSmsCode(phone), "fresh123");
        waitFor("the register failure", () -> "注册失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed registration must leave no user for the phone on the backend.
        assertNull(backend.userIdOf(phone));
    }

    @Test
    public void wrongCodeOrTakenPhoneStoresNothing() {
        User.setUser(null);
        String phone = newPhone();
        RegistActivity regist = askCode(phone);
        String code = backend.lastSmsCode(phone);
        // Sends a code that differs from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        register(regist, code.equals("000000") ? "111111" : "000000", "fresh123");
        // Both refusals in this test arrive as a dialog rather than a toast.
        dialogSaying(R.id.utils_dialog_message, "验证码错误或已过期");
        assertNull(backend.userIdOf(phone));
        assertNull(LoginTest.savedPassword(phone));
        assertNull(shadowOf(regist).getNextStartedActivity());

        // A second phone, already added to the backend, covers the taken-number case.
        String taken = newPhone();
        String userId = backend.addUser(taken, "secret88");
        regist = askCode(taken);
        register(regist, backend.lastSmsCode(taken), "other123");
        dialogSaying(R.id.utils_dialog_message, "手机号已注册");
        // The existing user keeps its id, so the refused registration did not replace it.
        assertEquals(userId, backend.userIdOf(taken));
        assertNull(LoginTest.savedPassword(taken));
        assertNull(DatasManager.getInstance().getUser().getUser_id());
        // The original password must still log in after the refused registration.
        login(taken, "secret88");
    }
}
