/*
 * Tests Taskactivity for task kinds other than the keyword search: by URL and by QR code, by
 * category and by activity, a competing task's first day, and a two-day task's second day. Each
 * case builds a trade's JSON with trade and opens it through TaskTest.openTask or takeTask. It
 * checks which steps and fields are shown, then fills in the order number, amount and screenshots
 * with TaskTest's helpers. The commit button must be enabled only once every required step is
 * done. After a commit, the backend's order record is checked directly.
 */
package com.selveren.pcr.task;

import static com.selveren.pcr.task.TaskTest.checkLink;
import static com.selveren.pcr.task.TaskTest.latestDialogMessage;
import static com.selveren.pcr.task.TaskTest.openTask;
import static com.selveren.pcr.task.TaskTest.pickScreenshot;
import static com.selveren.pcr.task.TaskTest.takeTask;
import static com.selveren.pcr.task.TaskTest.text;
import static com.selveren.pcr.task.TaskTest.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.JobTest;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.task.complete.ReturnTaskDay1CompletedActivity;
import com.selveren.pcr.ui.activity.task.complete.TaskCompleteActivity;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.fragment.taskProgress.ProgressPagerFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/**
 * Job 7: the task kinds that TaskStepsConfig picks besides the keyword task, each with its own steps:
 * search by URL, QR code, category and activity, the competing task's first day, a two-day task's second day.
 */
public class TaskStepsTest extends JobTest {

    /** A trade of the type and search type; its goods (and competitors) match links holding "goods_id=" + id. */
    private static String trade(String type, String search, String id, String more) {
        // more is inserted before the closing brace and must begin with a comma. accept_tokens
        // holds goods_id= plus id, so a link built by link(id) passes the backend's check, while
        // competitors carry their own tokens with a prefixed id.
        return "{\"trade_type\":\"" + type + "\",\"search_type\":\"" + search + "\",\"goods_name\":\"测试毛巾\","
                + "\"shop_name\":\"店" + id + "\",\"price\":\"29.9\",\"reward_points\":\"6\",\"buy_num\":\"1\","
                + "\"pdd_order_form\":\"fqpd\",\"accept_tokens\":[\"goods_id=" + id + "\"]" + more + "}";
    }

    private static String link(String id) {
        return "https://shop.example/goods.html?goods_id=" + id;
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so a GONE or INVISIBLE view is not shown; the view must exist.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void urlAndQrCodeTasksShowTheirLinkOrCodeAndNeedNoLinkCheck() throws Exception {
        // nanoTime % 100000 is 0 to 99999, so the id is "81" followed by up to five digits, which
        // keeps goods and shops apart from other runs.
        String id = "81" + System.nanoTime() % 100000;
        Taskactivity task = openTask(trade("101", "8", id, ",\"is_chat\":\"1\",\"order_url\":\"" + link(id) + "\""));
        assertEquals(link(id), text(task, R.id.tv_tklurl));
        click(task.findViewById(R.id.bt_copykurl));
        ClipboardManager clipboard = (ClipboardManager) task.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order URL on the clipboard exactly as shown.
        assertEquals(link(id), clipboard.getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        // A URL task has no link-check step at all, so findViewById returns null rather than a
        // hidden view.
        assertNull("no link check step", task.findViewById(R.id.et_url));
        assertEquals("3.下单方式：通过\"发起拼单\"下单", text(task, R.id.tv_order_way));
        assertFalse("no keyword screenshot", shown(task, R.id.v_screenshot1));
        assertTrue("chat screenshot", shown(task, R.id.v_screenshot2));

        typeInto(task, R.id.et_orderNumber, "240502-1");
        typeInto(task, R.id.et_pay, "29.9");
        pickScreenshot(task, R.id.v_screenshot3);
        // With is_chat 1 the chat screenshot is required alongside the order screenshot.
        assertFalse("the chat screenshot is missing", task.findViewById(R.id.bt_commit_task).isEnabled());
        pickScreenshot(task, R.id.v_screenshot2);
        assertTrue(task.findViewById(R.id.bt_commit_task).isEnabled());
        String orderSn = DatasManager.getInstance().taskStatus.getOrder_sn();
        click(task.findViewById(R.id.bt_commit_task));
        waitFor("the commit", task::isFinishing);
        next(task, TaskCompleteActivity.class);
        Map<String, Object> order = backend.order(orderSn);
        // The committed order is at "9" with no keyword image and a non-empty uploaded chat image.
        assertEquals("9", order.get("order_status"));
        assertEquals("", order.get("kwd_img"));
        assertTrue(backend.fileAt((String) order.get("chat_img")).length > 0);

        String qr = "static/qr/" + id + ".png";
        // DCIM is created here so the camera folder can be listed after the save.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.getParentFile().mkdirs();
        task = openTask(trade("101", "9", id, ",\"is_chat\":\"2\",\"qr_code\":\"static/qr/" + id + ".gif\""));
        // The failed download must leave no file, because the check below expects exactly one.
        task.findViewById(R.id.iv_evm).performLongClick(); // the server has no such image: nothing is saved
        task = openTask(trade("101", "9", id, ",\"is_chat\":\"2\",\"set_kwd_eval\":[\"有货吗\",\"几天发货\"],\"qr_code\":\"" + qr + "\""));
        assertNull("no link check step", task.findViewById(R.id.et_url));
        assertFalse("no keyword screenshot", shown(task, R.id.v_screenshot1));
        // Each chat keyword is followed by "; ", the last one included.
        assertEquals("有货吗; 几天发货; ", text(task, R.id.tv_chat_key_words));
        task.findViewById(R.id.iv_evm).performLongClick();
        waitFor("the QR code download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // One file proves only the good download was saved; it decodes to an image 160 pixels
        // wide.
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        assertEquals(160, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void classifyAndActivityTasksShowTheirSearchTermsAndNeedTheLinkCheck() throws Exception {
        String id = "82" + System.nanoTime() % 100000;
        // A category search with an empty kwd.
        Taskactivity task = openTask(trade("101", "10", id, ",\"is_chat\":\"0\",\"order_cate\":\"纸品湿巾\","
                + "\"classify\":\"日用百货>纸品\",\"area\":\"浙江\",\"kwd\":\"\""));
        View search = task.findViewById(R.id.serch_info_1);
        assertEquals("纸品湿巾", text(task, R.id.tv_search_classify));
        // The category appears twice: the order category in the task's tv_search_classify, and the
        // classify path inside serch_info_1.
        assertEquals("日用百货>纸品", ((TextView) search.findViewById(R.id.tv_search_classify)).getText().toString());
        assertEquals("浙江", ((TextView) search.findViewById(R.id.tv_place_of_delivery)).getText().toString());
        // A category search hides the keyword and sort rows.
        assertEquals(View.GONE, search.findViewById(R.id.llt_search_key_word).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.llt_search_sort).getVisibility());
        assertFalse("no keyword screenshot", shown(task, R.id.v_screenshot1));
        typeInto(task, R.id.et_orderNumber, "240503-1");
        typeInto(task, R.id.et_pay, "29.9");
        pickScreenshot(task, R.id.v_screenshot3);
        // Category tasks need the link check, so commit stays disabled until checkLink succeeds
        // with link(id).
        assertFalse("the link is not checked", task.findViewById(R.id.bt_commit_task).isEnabled());
        checkLink(task, link(id));
        assertTrue(task.findViewById(R.id.bt_commit_task).isEnabled());

        task = openTask(trade("101", "11", id, ",\"is_chat\":\"0\",\"order_activity\":\"限时秒杀\","
                + "\"order_activity_cate\":\"\",\"kwd\":\"毛巾\",\"order_way\":\"销量\""));
        search = task.findViewById(R.id.serch_info_1);
        assertEquals("限时秒杀", text(task, R.id.tv_search_activity_type));
        // With an empty order_activity_cate, the activity category row is not shown.
        assertFalse("no activity category", shown(task, R.id.ll_search_classify));
        assertEquals("毛巾", ((TextView) search.findViewById(R.id.tv_keytext)).getText().toString());
        assertEquals("销量", ((TextView) search.findViewById(R.id.tv_search_sort)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.llt_search_classify).getVisibility());
        // Unlike URL and QR tasks, an activity task has a link-check step.
        assertTrue("a link check step", task.findViewById(R.id.et_url) != null);
        assertFalse("no keyword screenshot", shown(task, R.id.v_screenshot1));
    }

    @Test
    public void competingTaskChecksEachCompetitorLinkBeforeItsFirstDay() throws Exception {
        String id = "83" + System.nanoTime() % 100000;
        // Two competitors, each accepting only its own link: goods_id=1 plus id for the first and
        // goods_id=2 plus id for the second.
        Taskactivity task = openTask(trade("107", "7", id, ",\"kwd\":\"毛巾\",\"cpt\":["
                + "{\"cpt_id\":\"" + id + "-1\",\"img\":\"static/cpt/1.png\",\"accept_tokens\":[\"goods_id=1" + id + "\"]},"
                + "{\"cpt_id\":\"" + id + "-2\",\"img\":\"static/cpt/2.png\",\"accept_tokens\":[\"goods_id=2" + id + "\"]}]"));
        assertEquals("第一天任务提交", text(task, R.id.bt_commit_task));
        assertTrue(text(task, R.id.tvTips).startsWith("此订单为竞品任务"));
        assertTrue(text(task, R.id.tvStepName).startsWith("第二步："));
        assertTrue(shown(task, R.id.rlCheckUrl2));
        // Two cpt entries show two check rows, and the third row and tvCompeting5 stay hidden.
        assertFalse("only two competitors", shown(task, R.id.rlCheckUrl3) || shown(task, R.id.tvCompeting5));
        assertFalse(task.findViewById(R.id.bt_commit_task).isEnabled());

        // Counted first, so no new dialog opening can be proved for the refused checks.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(task.findViewById(R.id.btCheckUrl1));
        // Checking an empty first link only shows a toast.
        assertEquals("请输入淘口令", ShadowToast.getTextOfLatestToast());
        typeInto(task, R.id.etUrl1, link("2" + id));
        typeInto(task, R.id.etUrl2, link("2" + id));
        click(task.findViewById(R.id.btCheckUrl2));
        // The same link in both fields is refused before any check dialog opens, so the dialog
        // count is unchanged.
        assertEquals("竞品淘口令不能重复", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size() - dialogs);

        typeInto(task, R.id.etUrl2, "");
        // With etUrl2 cleared, etUrl1 still holds the second competitor's link, which fails the
        // first competitor's token, so the dialog reports a wrong link.
        checkCompetitor(task, 1);
        assertEquals("竞品链接不正确，请重新核对", latestDialogMessage());
        typeInto(task, R.id.etUrl1, link("1" + id));
        checkCompetitor(task, 1);
        assertEquals("核对成功！", latestDialogMessage());
        // Each competitor needs its own successful check before commit is enabled.
        assertFalse("the second competitor is not checked", task.findViewById(R.id.bt_commit_task).isEnabled());
        typeInto(task, R.id.etUrl2, link("2" + id));
        checkCompetitor(task, 2);
        assertTrue(task.findViewById(R.id.bt_commit_task).isEnabled());

        String orderSn = DatasManager.getInstance().taskStatus.getOrder_sn();
        int commits = backend.requests("order/cpt_first_pay_order");
        click(task.findViewById(R.id.bt_commit_task));
        waitFor("the first day to be committed", task::isFinishing);
        ReturnTaskDay1CompletedActivity done = next(task, ReturnTaskDay1CompletedActivity.class);
        assertTrue(text(done, R.id.tvDesc), text(done, R.id.tvDesc).contains("后通过关键词找到任务商品"));
        // Exactly one first-day request is sent, and it leaves the order with day_index "2" and
        // status "0".
        assertEquals(commits + 1, backend.requests("order/cpt_first_pay_order"));
        assertEquals("2", backend.order(orderSn).get("day_index"));
        assertEquals("0", backend.order(orderSn).get("order_status"));
    }

    private static void checkCompetitor(Taskactivity task, int n) {
        // Check results appear in a dialog, so the wait is for a new dialog. The count taken first
        // separates it from earlier ones.
        int before = ShadowDialog.getShownDialogs().size();
        click(task.findViewById(n == 1 ? R.id.btCheckUrl1 : R.id.btCheckUrl2));
        waitFor("the competitor check", () -> ShadowDialog.getShownDialogs().size() > before
                && latestDialogMessage() != null);
    }

    @Test
    public void twoDayTaskSecondDayStartsFromTheProgressListAndIsPaid() throws Exception {
        String id = "84" + System.nanoTime() % 100000;
        // A delay of 0 lets the second day start at once; finally restores the shared default
        // 86400 even if taking the task fails.
        backend.setSecondDayDelay(0);
        String userId;
        try {
            userId = takeTask(trade("103", "7", id, ",\"is_chat\":\"0\",\"kwd\":\"毛巾\",\"size\":\"蓝色 70x140\""));
        } finally {
            backend.setSecondDayDelay(86400);
        }
        String orderSn = DatasManager.getInstance().taskStatus.getOrder_sn();
        // The first day is submitted straight to the server, leaving the order ready for its
        // second day.
        post("order/first_returnvisit_order", "user_id", userId, "order_sn", orderSn);

        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(R.id.main_tab_task));
        // Page 0 of the progress pager, found by its FragmentPagerAdapter tag, is 全部.
        RecyclerView list = ((ProgressPagerFragment) main.getTaskFragment().getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.task_progress_pager + ":0")).rcview_all.getRefreshableView();
        waitFor("the order in the progress list", () -> goOn(list) != null);
        View goOn = goOn(list);
        assertEquals("待下单", ((TextView) goOn).getText().toString());
        assertTrue(goOn.isEnabled());
        // Counted first, so one more start request proves the tap asked the server to start the
        // second day.
        int starts = backend.requests("order/second_returnvisit_order_st");
        click(goOn);
        waitFor("Taskactivity", () -> shadowOf(main).peekNextStartedActivity() != null);
        Taskactivity task = next(main, Taskactivity.class);
        // et_url appearing marks the task as loaded, with its link-check step present.
        waitFor("the task to load", () -> task.findViewById(R.id.et_url) != null);
        assertEquals(starts + 1, backend.requests("order/second_returnvisit_order_st"));
        assertEquals("提交任务", text(task, R.id.bt_commit_task));
        assertEquals("蓝色 70x140", text(task, R.id.tvSpec));
        assertEquals("第二步：核对商品链接",
                ((TextView) task.findViewById(R.id.fl_task_step_2).findViewById(R.id.tv_step_name)).getText().toString());
        assertFalse("no keyword screenshot", shown(task, R.id.v_screenshot1));
        typeInto(task, R.id.et_orderNumber, "240504-1");
        typeInto(task, R.id.et_pay, "30.5");
        pickScreenshot(task, R.id.v_screenshot3);
        assertFalse("the link is not checked", task.findViewById(R.id.bt_commit_task).isEnabled());
        checkLink(task, link(id));
        assertTrue(task.findViewById(R.id.bt_commit_task).isEnabled());
        click(task.findViewById(R.id.bt_commit_task));
        waitFor("the second day to be paid", task::isFinishing);

        TaskCompleteActivity done = next(task, TaskCompleteActivity.class);
        // The principal shown is the typed amount, 30.5, not the trade price of 29.9.
        assertEquals("垫付本金：30.5元", text(done, R.id.tv_pay));
        Map<String, Object> order = backend.order(orderSn);
        assertEquals("9", order.get("order_status"));
        // The typed order number is stored as the order's pay_sn.
        assertEquals("240504-1", order.get("pay_sn"));
    }

    /** The button of the list's first row, once the list shows an order. */
    private static View goOn(RecyclerView list) {
        // The list creates row views only during layout, so it is laid out at 1080x4000 first.
        // With no rows this returns null, which waitFor treats as not ready yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tv_go_on);
    }
}
