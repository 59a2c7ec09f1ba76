package com.selveren.pcr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.ui.fragment.CommendFragment;
import com.selveren.pcr.ui.widget.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.StandInServer;

/**
 * Base of the job tests: the app runs under Robolectric against the backend stand-in. Without the
 * setting pcr.baseUrl the stand-in is started here, in-process, on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static StandInServer backend;
    private static int phones;

    @Before
    public void startBackend() {
        if (backend == null && System.getProperty("pcr.baseUrl") == null) {
            backend = StandInServer.start(0);
            System.setProperty("pcr.baseUrl", backend.baseUrl());
        }
    }

    @Before
    public void freshTaskHall() {
        // The task hall's page counter and chosen account are process-wide: set as a new process has them.
        CommendFragment.curPage = 0;
        DatasManager.getInstance().observableSelectedAccount.setSelectedAccount(0);
    }

    @After
    public void answersDelivered() {
        // An answer still on its way would close its loading dialog in the middle of the next test.
        waitFor("the answers in flight", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** A phone number no earlier test has used. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + phones++) % 100000000L);
    }

    /** Runs the main looper until the condition holds; network answers arrive on it. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Logs in on the real login screen and returns the main screen that it starts. */
    protected static MainActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        click(login.findViewById(R.id.bt_login));
        waitFor("MainActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return start(type, intent);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
