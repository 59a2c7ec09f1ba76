/*
 * Base class for Robolectric tests that drive the app's real screens against a backend. Before
 * each test it starts StandInServer if pcr.baseUrl is not given and resets the shared task-hall
 * state. After each test it waits until no network call runs and no ProgressDialog shows. The
 * helpers run the paused main looper by hand, so answers posted from OkHttp threads reach the
 * screens, and they build activities from the intents a screen has started. post, loggedIn,
 * addBinding and takeOrder prepare data by talking to the backend directly.
 */
package com.selveren.pcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selveren.pcr.bean.BaseUserBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.ui.fragment.CommendFragment;
import com.selveren.pcr.ui.widget.ProgressDialog;
import com.selveren.pcr.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the job tests: the app runs under Robolectric against the backend stand-in. Without the
 * setting pcr.baseUrl the stand-in is started here, in-process, on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static StandInServer backend;
    /**
     * Added to newPhone's time value so two calls within the same microsecond still differ.
     */
    private static int phones;

    @Before
    public void startBackend() {
        // Port 0 lets the server take a free port. Its address is then published as pcr.baseUrl,
        // so later tests see the property and skip the start.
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
    public void answersDelivered() throws ReflectiveOperationException {
        // An answer still on its way would close its loading dialog, or fill a list of a screen
        // left behind, in the middle of the next test.
        Field client = OkHttpHelper.class.getDeclaredField("mClient");
        // mClient is private in OkHttpHelper, so reflection reads the client whose dispatcher
        // counts the running calls.
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpHelper.getInstance())).dispatcher();
        waitFor("the answers in flight", () -> calls.runningCallsCount() == 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // One last idle runs the callbacks that the finished calls posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone number no earlier test has used. */
    protected static String newPhone() {
        // "139" plus eight digits: microseconds plus the counter, modulo 10^8 and zero-padded,
        // e.g. 123456789012 with counter 0 gives "13956789012".
        return String.format("139%08d", (System.nanoTime() / 1000 + phones++) % 100000000L);
    }

    /** Runs the main looper until the condition holds; network answers arrive on it. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Ten-second deadline. Each round idles the main looper, tests the condition, then sleeps
        // 10 ms so network threads can progress; an interrupt is restored, not swallowed.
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
        // fail throws AssertionError, which ends the test.
        fail("timed out waiting for " + what);
    }

    /** Types phone and password into a new login screen and taps login; returns the screen. */
    protected static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        // The taps and typing are real view calls, so the login screen's own checks and request
        // run.
        click(login.findViewById(R.id.bt_login));
        return login;
    }

    /** Logs in on the real login screen and returns the main screen that it starts. */
    protected static MainActivity login(String phone, String password) {
        LoginActivity login = typeLogin(phone, password);
        // Peeking leaves the intent in place for next to consume.
        waitFor("MainActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start and resume and makes it visible.
        return controller.setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return start(type, intent);
    }

    protected static void click(View view) {
        view.performClick();
        // performClick runs the listener at once; idling then runs whatever the listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the backend as a client does (setup only); the answer must be a success. */
    protected static JsonObject post(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come in key, value pairs; an odd count indexes past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(Constant.BASE_URL + path).post(form.build()).build();
        // A separate client, run synchronously on the test thread, so the app's dispatcher and the
        // after-test wait never see this call; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The message carries the path and the whole answer, so a failed setup shows what the
            // backend said.
            assertEquals(path + ": " + answer, "0001", answer.get("resBusCode").getAsString());
            return answer;
        }
    }

    /** Logs in without the screens: the user of a real auth/passlogin answer, as the login screen keeps it. */
    protected static void loggedIn(String phone, String password) throws IOException {
        // Parses the answer with the app's own Gson into BaseUserBean and stores its resData as
        // the current user.
        DatasManager.getInstance().setUser(OkHttpHelper.getInstance().getmGson().fromJson(
                post("auth/passlogin", "user_name", phone, "password", password), BaseUserBean.class).getResData());
    }

    /** Posts a buyer-account binding as the binding screen does, still under review; returns its id. */
    protected static String addBinding(String userId, String name) throws IOException {
        // One short Base64 text serves for all three images.
        String img = "iVBORw0KGgo=";
        post("member/user_binding_add", "user_id", userId, "account_name", name, "consignee", "张三",
                "receive_mobile", newPhone(), "province", "北京", "city", "北京市", "region", "东城区",
                "address", "幸福路1号", "sex", "1", "account_img", img, "receive_addr_img", img, "shop_record_img", img);
        List<Map<String, Object>> all = backend.bindings(userId);
        // Takes the last binding listed, so it relies on the backend listing a user's bindings in
        // the order they were added.
        return (String) all.get(all.size() - 1).get("binding_id");
    }

    /** A new buyer account of the user, approved, takes the trade; returns the order_sn. */
    protected static String takeOrder(String userId, String tradeId) throws IOException {
        // The name is made unique with nanoTime, and the binding is approved before the order is
        // placed with it.
        String bindingId = addBinding(userId, "b" + System.nanoTime());
        backend.approveBinding(bindingId);
        return post("order/add_order", "user_id", userId, "trade_id", tradeId, "account_id", bindingId)
                .getAsJsonObject("resData").get("order_sn").getAsString();
    }

    /** Types the trade password into its entry dialog and commits it. */
    protected static void typePassword(Dialog entry, String password) {
        ((TextView) entry.findViewById(R.id.widget_pwd_input)).setText(password);
        // Advances the main looper's clock by one second, so tasks the entry posted with a delay
        // run before the commit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(entry.findViewById(R.id.widget_pwd_commit));
    }

    /** Waits for the latest dialog to show the message in the view, and returns it. */
    protected static Dialog dialogSaying(int messageId, String message) {
        waitFor(message, () -> {
            // No dialog, or a dialog without the view, counts as not yet.
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView text = shown == null ? null : shown.findViewById(messageId);
            return text != null && shown.isShowing() && message.equals(text.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }
}
