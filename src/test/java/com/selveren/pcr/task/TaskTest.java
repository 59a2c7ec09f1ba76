/*
 * Drives a grabbed order through Taskactivity under Robolectric. takeTask creates a logged-in user
 * and a trade, takes an order and stores its order_sn in DatasManager's shared taskStatus;
 * Taskactivity is then started with a bare intent and loads that task. The tests fill fields by
 * setting text directly, attach screenshots by putting a real image in MediaStore and picking it
 * in LocalAlbum, and run the link check, which must pass before the commit button is enabled.
 * After the commit they read the screen Taskactivity started and compare it with the order the
 * backend stored.
 */
package com.selveren.pcr.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.ui.activity.task.complete.ReturnTaskDay1CompletedActivity;
import com.selveren.pcr.ui.activity.task.complete.TaskCompleteActivity;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Job 7: a grabbed task is opened in Taskactivity, its goods link checked, the order entered and
 * committed (one-day task), or its first day committed (two-day task).
 */
public class TaskTest extends JobTest {

    /**
     * Trade JSON with three %s slots: trade_type, a suffix for the shop name, and the goods_id
     * inside accept_tokens. openTask fills the last two with the same goodsId, so each task gets
     * its own shop and accepts only the token goods_id=<goodsId>.
     */
    private static final String TRADE = "{\"trade_type\":\"%s\",\"search_type\":\"7\",\"goods_name\":\"测试毛巾\","
            + "\"shop_name\":\"测试店%s\",\"price\":\"29.9\",\"reward_points\":\"6\",\"kwd\":\"毛巾 纯棉\",\"buy_num\":\"1\","
            + "\"size\":\"\",\"color\":\"\",\"is_chat\":\"0\",\"pdd_order_form\":\"ddgm\",\"order_url\":\"\",\"stock\":5,"
            + "\"accept_tokens\":[\"goods_id=%s\"]}";

    @Test
    public void oneDayTaskIsCommittedAfterItsLinkMatches() throws Exception {
        // nanoTime modulo 100000 is at most five digits, so the id is, for example, "95" + "12345"
        // = "9512345"; it varies from run to run, and the prefix differs from the two-day test.
        String goodsId = "95" + System.nanoTime() % 100000;
        Taskactivity task = openTask("101", goodsId);
        // Trade type "101" is expected to give the one-day labels on the commit button and the
        // first step.
        assertEquals("提交任务", text(task, R.id.bt_commit_task));
        assertEquals("第一步：打开手机拼多多搜索商品", text(task, R.id.tv_how_to_find));

        typeInto(task, R.id.et_orderNumber, "240501-889911");
        typeInto(task, R.id.et_pay, "29.9");
        // Slots 1 and 3 are filled; the final asserts expect both kwd_img and order_img to hold
        // uploaded bytes.
        pickScreenshot(task, R.id.v_screenshot1);
        pickScreenshot(task, R.id.v_screenshot3);

        // With "1" in front, the link holds goods_id=19512345 for id 9512345. It contains the id's
        // digits but not the exact token, so the check must fail and the commit button must stay
        // disabled.
        checkLink(task, "https://shop.example/goods.html?goods_id=1" + goodsId);
        assertEquals("链接地址错误！", latestDialogMessage());
        assertFalse(task.findViewById(R.id.bt_commit_task).isEnabled());

        checkLink(task, "https://shop.example/goods.html?goods_id=" + goodsId);
        assertEquals("核对成功！", latestDialogMessage());
        assertTrue(task.findViewById(R.id.bt_commit_task).isEnabled());

        // The order_sn that takeTask stored is read here so the done screen and the backend order
        // can be matched against it.
        String orderSn = DatasManager.getInstance().taskStatus.getOrder_sn();
        click(task.findViewById(R.id.bt_commit_task));
        // The commit runs asynchronously, so the test waits for Taskactivity to finish itself
        // before it takes the next screen.
        waitFor("the commit to finish", task::isFinishing);
        TaskCompleteActivity done = next(task, TaskCompleteActivity.class);
        assertEquals("任务编号：" + orderSn, text(done, R.id.tv_task_no));
        assertEquals("垫付本金：29.9元", text(done, R.id.tv_pay));
        assertEquals("获得佣金：6符点", text(done, R.id.tv_commission));

        Map<String, Object> order = backend.order(orderSn);
        // The order's status and the typed pay fields are compared as strings; the two image paths
        // must resolve to non-empty files on the backend.
        assertEquals("9", order.get("order_status"));
        assertEquals("240501-889911", order.get("pay_sn"));
        assertEquals("29.9", order.get("pay_money"));
        assertTrue(backend.fileAt((String) order.get("kwd_img")).length > 0);
        assertTrue(backend.fileAt((String) order.get("order_img")).length > 0);
    }

    @Test
    public void twoDayTaskFirstDayEndsInDay1Completed() throws Exception {
        String goodsId = "96" + System.nanoTime() % 100000;
        Taskactivity task = openTask("103", goodsId);
        assertEquals("第一天任务提交", text(task, R.id.bt_commit_task));
        // No order fields or screenshots are filled for this trade type; the button starts
        // disabled, and only a passing link check enables it.
        assertFalse(task.findViewById(R.id.bt_commit_task).isEnabled());

        checkLink(task, "https://shop.example/goods.html?goods_id=" + goodsId);
        assertTrue(task.findViewById(R.id.bt_commit_task).isEnabled());
        String orderSn = DatasManager.getInstance().taskStatus.getOrder_sn();
        click(task.findViewById(R.id.bt_commit_task));
        waitFor("the first day to be committed", task::isFinishing);

        ReturnTaskDay1CompletedActivity done = next(task, ReturnTaskDay1CompletedActivity.class);
        Map<String, Object> order = backend.order(orderSn);
        // second_start_time is stored as a string of seconds. It is multiplied by 1000 for Date
        // (for example "86400" becomes 86400000 ms) and formatted to the minute in the default
        // time zone, which is the form the description must contain.
        String dayTwo = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(Long.parseLong((String) order.get("second_start_time")) * 1000));
        // The description is passed as the assertion message so that a mismatch prints the actual
        // text.
        assertTrue(text(done, R.id.tvDesc), text(done, R.id.tvDesc).startsWith("第一天任务已完成，请在（" + dayTwo + "）后通过收藏"));
        // After the first day the order is expected back at status "0", with day_index moved to
        // "2".
        assertEquals("0", order.get("order_status"));
        assertEquals("2", order.get("day_index"));
    }

    private static Taskactivity openTask(String tradeType, String goodsId) throws Exception {
        // goodsId is passed twice, once for the shop-name slot and once for the accepted token.
        return openTask(String.format(TRADE, tradeType, goodsId, goodsId));
    }

    /** A fresh user grabs a new task of the trade (seed.json form); Taskactivity opens it. */
    static Taskactivity openTask(String trade) throws Exception {
        takeTask(trade);
        // The intent carries no extras, so Taskactivity can only find the task through the
        // taskStatus that takeTask set.
        Taskactivity task = start(Taskactivity.class, new Intent(RuntimeEnvironment.getApplication(), Taskactivity.class));
        // Loading is asynchronous; step 1's container only gets children once the task has been
        // shown.
        waitFor("the task to load", () -> ((ViewGroup) task.findViewById(R.id.fl_task_step_1)).getChildCount() > 0);
        return task;
    }

    /** A fresh user with an approved buyer account, logged in, grabs a new task; returns the user id. */
    static String takeTask(String trade) throws Exception {
        String phone = newPhone();
        String userId = backend.addUser(phone, "pass1234");
        loggedIn(phone, "pass1234");
        TaskStatus status = new TaskStatus();
        // A new TaskStatus replaces any earlier one in the DatasManager singleton, so each call
        // makes the latest taken order the current task.
        status.setOrder_sn(takeOrder(userId, backend.addTrade(trade)));
        DatasManager.getInstance().taskStatus = status;
        return userId;
    }

    static void checkLink(Taskactivity task, String link) {
        // Counting the dialogs before the click lets the wait tell a new dialog from one left by
        // an earlier check. The message must also be non-null, because the latest dialog may not
        // have the message view yet.
        int before = ShadowDialog.getShownDialogs().size();
        typeInto(task, R.id.et_url, link);
        click(task.findViewById(R.id.bt_checkurl));
        waitFor("the link check", () -> ShadowDialog.getShownDialogs().size() > before
                && latestDialogMessage() != null);
    }

    /** Puts a real image into the device album and picks it in LocalAlbum for the given slot. */
    static void pickScreenshot(Taskactivity task, int slot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting the row gives a content Uri; the row's DATA column holds the file path. A
        // 300x500 blue PNG is then written to that path so the album shows a real, decodable
        // image.
        Uri image = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file;
        try (Cursor row = app.getContentResolver().query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            file = new File(row.getString(0));
        }
        // The path's directory may not exist in the test file system, and FileOutputStream would
        // fail without it.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the slot is clicked, so the album opened next can read the MediaStore
        // images.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        click(task.findViewById(slot));
        // The pick intent is only peeked, so it can be passed back to receiveResult after
        // LocalAlbum finishes; next then takes the started album.
        Intent pick = shadowOf(task).peekNextStartedActivityForResult().intent;
        LocalAlbum album = next(task, LocalAlbum.class);
        GridView grid = album.findViewById(R.id.widget_album_grid);
        // Clicking item 0 picks the first image, and the album must finish itself. Robolectric
        // does not carry results between activities, so RESULT_OK is delivered to Taskactivity by
        // hand for the same intent.
        grid.performItemClick(null, 0, 0);
        assertTrue(album.isFinishing());
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, null);
    }

    static void typeInto(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no dialog has been shown or the latest one lacks widget_dialog_message;
     * checkLink keeps waiting while this is null.
     */
    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.widget_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
