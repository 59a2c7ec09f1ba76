package com.selveren.pcr.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.utils.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the launcher's password login against the stand-in's auth/passlogin. */
public class LoginTest extends JobTest {

    /** Types phone and password into the login screen and clicks login. */
    static void typeAndLogin(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        click(login.findViewById(R.id.bt_login));
    }

    /** Logs in through the login screen and waits until it has started MainActivity. */
    static void logIn(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        typeAndLogin(login, phone, pwd);
        Intent[] started = new Intent[1];
        waitFor("MainActivity to be started", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(phone, DatasManager.getInstance().getUser().getMoblie());
    }

    /** The password DBHelper's table holds for the account, or null when there is no row. */
    static String savedPassword(String account) {
        try (DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
             Cursor c = helper.getReadableDatabase()
                     .rawQuery("SELECT password FROM saved_login WHERE account = ?", new String[]{account})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void logInAsAUserTheBackendHolds() {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret88");
        User.setUser(null);

        logIn(phone, "secret88");

        assertEquals(userId, DatasManager.getInstance().getUser().getUser_id());
        assertEquals("登录成功 ", ShadowToast.getTextOfLatestToast());
        assertEquals("secret88", savedPassword(phone));
    }

    @Test
    public void wrongPasswordAndShortPhoneDoNotLogIn() {
        String phone = newPhone();
        backend.addUser(phone, "secret88");
        User.setUser(null);
        int sent = backend.requests("auth/passlogin");
        LoginActivity login = start(LoginActivity.class, new Intent());

        // 10 digits: the button stays disabled, and a click only toasts
        typeAndLogin(login, phone.substring(0, 10), "secret88");
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // the stand-in answers a wrong password with HTTP 200 and its message
        typeAndLogin(login, phone, "secret99");
        waitFor("the server's message", () -> "用户名或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests("auth/passlogin") - sent);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DatasManager.getInstance().getUser().getUser_id());
        assertNull(savedPassword(phone));
    }
}
