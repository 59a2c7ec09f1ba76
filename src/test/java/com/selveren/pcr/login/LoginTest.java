/*
 * Drives the login screen against the backend and checks what a password login leaves behind: the
 * user held by DatasManager, the latest toast, and the row in DBHelper's saved_login table. Each
 * test clears the current user with User.setUser(null) before logging in, so any user id seen
 * afterwards can only come from that login. RegistTest reuses savedPassword to check that only
 * successful logins and registrations store a password.
 */
package com.selveren.pcr.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.utils.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the launcher's password login against the stand-in's auth/passlogin. */
public class LoginTest extends JobTest {

    /** The password DBHelper's table holds for the account, or null when there is no row. */
    static String savedPassword(String account) {
        // try-with-resources closes the cursor first and the helper last. The account is bound as
        // a query parameter rather than pasted into the SQL text.
        try (DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
             Cursor c = helper.getReadableDatabase()
                     .rawQuery("SELECT password FROM saved_login WHERE account = ?", new String[]{account})) {
            // Only the first matching row is read. An account with no row yields null, which the
            // failure tests assert.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void logInAsAUserTheBackendHolds() {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret88");
        // Clearing the user first means the id checked below cannot be left over from an earlier
        // test.
        User.setUser(null);

        login(phone, "secret88");
        assertEquals(phone, DatasManager.getInstance().getUser().getMoblie());

        assertEquals(userId, DatasManager.getInstance().getUser().getUser_id());
        // The expected toast text ends in a space, and the comparison is exact.
        assertEquals("登录成功 ", ShadowToast.getTextOfLatestToast());
        assertEquals("secret88", savedPassword(phone));
    }

    @Test
    public void wrongPasswordAndShortPhoneDoNotLogIn() {
        String phone = newPhone();
        backend.addUser(phone, "secret88");
        User.setUser(null);
        // Counts passlogin requests before typing, so the difference below shows that the two
        // attempts sent exactly one request: the short phone sends none.
        int sent = backend.requests("auth/passlogin");
        // 10 digits: the button stays disabled, and a click only toasts
        LoginActivity login = typeLogin(phone.substring(0, 10), "secret88");
        // substring(0, 10) keeps the first ten characters, so the number is one digit short of an
        // 11-digit phone.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // the stand-in answers a wrong password with HTTP 200 and its message
        login = typeLogin(phone, "secret99");
        waitFor("the server's message", () -> "用户名或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests("auth/passlogin") - sent);
        assertNull(shadowOf(login).getNextStartedActivity());
        // getUser() still returns an object here, and only its id is checked to be unset after the
        // refused login.
        assertNull(DatasManager.getInstance().getUser().getUser_id());
        assertNull(savedPassword(phone));
    }
}
