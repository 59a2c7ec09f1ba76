/*
 * Drives the task-progress lists beyond their basic flows. A 待下单 row opens Taskactivity for its
 * order. A two-day task's second day stays blocked until its start time and is refused once the
 * server has cancelled the order. A picture review's receipt takes its screenshot from the album
 * picker. Each test must call TaskProgressTest.login first, because it sets the shared userId, and
 * openTaskPage sets the shared main that rows, views and showSubPage read. Orders come from
 * takeOrder on a trade made by trade, then move on through server posts or by setting backend
 * state directly.
 */
package com.selveren.pcr.progress;

import static com.selveren.pcr.progress.TaskProgressTest.main;
import static com.selveren.pcr.progress.TaskProgressTest.openForReceipt;
import static com.selveren.pcr.progress.TaskProgressTest.openTaskPage;
import static com.selveren.pcr.progress.TaskProgressTest.pay;
import static com.selveren.pcr.progress.TaskProgressTest.rows;
import static com.selveren.pcr.progress.TaskProgressTest.showSubPage;
import static com.selveren.pcr.progress.TaskProgressTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Collections.singletonList;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.ui.activity.task.complete.ReceiveComplete;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.activity.task.takeOver.TakeoverPicDetail;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.selveren.pcr.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Job 8, the other rows' steps: continuing an order, the second day of a two-day task, receipt of a picture review. */
public class ProgressStepsTest extends JobTest {

    /**
     * Endpoint whose request count shows whether the app tried to start a second day; an unchanged
     * count proves a tap sent nothing.
     */
    private static final String START = "order/second_returnvisit_order_st";

    /**
     * A fresh, unpaid order is the only row on 待下单, and its tv_go_on button must open Taskactivity
     * for that same order.
     */
    @Test
    public void continuingAnOrderOpensItsTask() throws IOException {
        TaskProgressTest.login();
        String sn = takeOrder(TaskProgressTest.userId, trade("101", "100", ""));
        openTaskPage();
        showSubPage(1);
        // The list loads asynchronously, so rows is polled until it holds exactly this one order.
        waitFor("待下单 list", () -> rows(1).equals(singletonList(sn + " 待下单")));
        assertEquals("前去完成任务，否则任务将会被自动取消", text(views(1).get(0).findViewById(R.id.tv_notice)));

        click(views(1).get(0).findViewById(R.id.tv_go_on));
        // next builds the activity that main started; the waitFor after it covers the task data
        // still loading.
        Taskactivity task = next(main, Taskactivity.class);
        waitFor("the task", () -> task.findViewById(R.id.tv_task_number) != null);
        assertTrue(text(task.findViewById(R.id.tv_task_number)).endsWith(sn));
        assertEquals("提交任务", text(task.findViewById(R.id.bt_commit_task)));
    }

    /**
     * An order whose second day starts an hour ahead shows that start time and a disabled button.
     * After cancelling it, an order whose second day has already begun shows the usual notice and
     * an enabled button.
     */
    @Test
    public void theSecondDayOfATwoDayTaskIsOfferedOnceItHasStarted() throws IOException {
        TaskProgressTest.login();
        // Counted before anything happens, so an equal count later proves the disabled button sent
        // no start request.
        int asked = backend.requests(START);
        String early = firstDayDone(3600);
        // The backend keeps the second day's start, and DateUtils.timedate must format it exactly
        // as the notice does.
        String second = (String) backend.order(early).get("second_start_time");
        openTaskPage();
        showSubPage(1);
        waitFor("待下单 list", () -> rows(1).equals(singletonList(early + " 待下单")));
        assertEquals("回访任务第二天开始时间为" + DateUtils.timedate(second), text(views(1).get(0).findViewById(R.id.tv_notice)));
        View go = views(1).get(0).findViewById(R.id.tv_go_on);
        assertFalse(go.isEnabled());
        // Clicking a disabled view must neither reach the server nor start an activity.
        click(go);
        assertEquals(asked, backend.requests(START));
        assertNull(shadowOf(main).peekNextStartedActivity());

        // Cancelling the first order keeps 待下单 down to the single row of the next order.
        post("order/cancel", "user_id", TaskProgressTest.userId, "order_sn", early, "reason[]", "不想做了");
        // A delay of 0 makes the second day begin at once, so the new row can be acted on.
        String sn = firstDayDone(0);
        // Switching to 全部 and back makes 待下单 reload with the new order.
        showSubPage(0);
        showSubPage(1);
        waitFor("待下单 reloaded", () -> rows(1).equals(singletonList(sn + " 待下单")));
        assertEquals("前去完成任务，否则任务将会被自动取消", text(views(1).get(0).findViewById(R.id.tv_notice)));
        assertTrue(views(1).get(0).findViewById(R.id.tv_go_on).isEnabled());

        // the platform cancels the order while the list still shows it: the server's answer is shown
        backend.setOrderStatus(sn, "99");
        // The list is not reloaded after the status change, so the button is still enabled and the
        // refusal has to come from the server's answer.
        click(views(1).get(0).findViewById(R.id.tv_go_on));
        waitFor("the refusal", () -> "当前任务状态不能开始第二天任务".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** Takes a two-day task whose second day starts the given seconds later and submits its first day. */
    private static String firstDayDone(long secondDayDelay) throws IOException {
        // The delay is a backend setting shared with other tests, so finally restores the default
        // 86400 even when taking or posting fails.
        backend.setSecondDayDelay(secondDayDelay);
        try {
            String sn = takeOrder(TaskProgressTest.userId, trade("103", "100", ""));
            // The first day is submitted straight to the server, which skips driving the task
            // screen through day one.
            post("order/first_returnvisit_order", "user_id", TaskProgressTest.userId, "order_sn", sn);
            return sn;
        } finally {
            backend.setSecondDayDelay(86400);
        }
    }

    /**
     * A trade with comments type 201, two order pictures and two keywords is received on
     * TakeoverPicDetail, with its screenshot chosen through the album picker.
     */
    @Test
    public void confirmingReceiptOfAPictureReviewTakesTheScreenshotFromTheAlbum() throws Exception {
        TaskProgressTest.login();
        String sn = takeOrder(TaskProgressTest.userId, trade("101", "201",
                ",\"pic_order_url\":[\"uploads/a.jpg\",\"uploads/b.jpg\"],\"kwds_comments\":[\"柔软\",\"厚实\"]"));
        // Paying and shipping put the order on 待收货, where openForReceipt taps its button.
        pay(sn);
        backend.ship(sn);
        openForReceipt(sn);
        TakeoverPicDetail detail = next(main, TakeoverPicDetail.class);
        String signed = detail.getString(R.string.warn_express);
        waitFor("the parcel question", () -> ShadowDialog.getLatestDialog() != null
                && signed.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message))));
        // After the negative answer to the parcel question, the v_2 section is visible and v_3 is
        // gone.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.v_2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.v_3).getVisibility());
        // Each keyword is numbered from 1 and followed by a space, with lines joined by a newline:
        // 柔软 and 厚实 give "1.柔软 \n2.厚实".
        assertEquals("1.柔软 \n2.厚实", text(detail.findViewById(R.id.tv_comment_copy)));
        View commit = detail.findViewById(R.id.bt_commit_task);
        assertFalse(commit.isEnabled());

        // A blank 600x900 JPEG is written to a temp file that Screenshots reports as the only
        // image, and it is deleted when the JVM exits.
        File shot = File.createTempFile("shot", ".jpg");
        shot.deleteOnExit();
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        TaskProgressTest.Screenshots.file = shot;
        // The provider is registered under MediaStore.AUTHORITY so the album's media queries reach
        // Screenshots, and the permission lets the picker read images.
        Robolectric.buildContentProvider(TaskProgressTest.Screenshots.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        click(detail.findViewById(R.id.sdv_upload_image));
        // The picker intent is kept because receiveResult needs that same intent to deliver the
        // result back to detail.
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        LocalAlbum album = next(detail, LocalAlbum.class);
        ((GridView) album.findViewById(R.id.widget_album_grid)).performItemClick(null, 0, 0);
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(commit.isEnabled());

        // the login has lapsed meanwhile (the server no longer knows the user): it asks to log in again
        User user = DatasManager.getInstance().getUser();
        String userId = user.getUser_id();
        // With user id "0" the server no longer knows the user. The real id is put back after the
        // dialog is dismissed so the next commit succeeds.
        user.setUser_id("0");
        click(commit);
        dialogSaying(R.id.utils_dialog_message, detail.getString(R.string.sameuserlogin)).dismiss();
        user.setUser_id(userId);

        click(commit);
        // The backend shows "4" once receipt is confirmed, and comments_pic must name a file that
        // was really uploaded.
        waitFor("receipt", () -> "4".equals(backend.orderStatus(sn)));
        assertNotNull(backend.fileAt((String) backend.order(sn).get("comments_pic")));
        waitFor("ReceiveComplete", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ReceiveComplete done = next(detail, ReceiveComplete.class);
        // The refund shown is the trade's price of 39.9.
        assertEquals("返款金额：39.9元", text(done.findViewById(R.id.tv_return_money)));
        assertTrue(detail.isFinishing());
        // After the detail finishes, 全部 reloads with the order waiting for the merchant's refund
        // and its button disabled.
        waitFor("全部 reloaded", () -> rows(0).equals(singletonList(sn + " 待商家返款")));
        assertFalse(views(0).get(0).findViewById(R.id.tv_go_on).isEnabled());
    }

    /**
     * Adds a trade to the backend from hand-built JSON and returns whatever addTrade gives, which
     * takeOrder accepts. more is inserted before the closing brace, so it must be empty or begin
     * with a comma. The nanoTime shop name keeps every trade's shop distinct.
     */
    private static String trade(String tradeType, String commentsType, String more) {
        return backend.addTrade("{\"trade_type\":\"" + tradeType + "\",\"comments_type\":\"" + commentsType
                + "\",\"goods_name\":\"毛毯\",\"shop_name\":\"店" + System.nanoTime() + "\",\"price\":\"39.9\","
                + "\"reward_points\":\"5\",\"search_img\":\"x.jpg\"" + more + "}");
    }

    private static String text(View view) {
        // Casts, so the view must be a TextView.
        return ((TextView) view).getText().toString();
    }
}
