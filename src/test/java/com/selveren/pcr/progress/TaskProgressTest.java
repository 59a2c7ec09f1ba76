/*
 * Tests MainActivity's task-progress page. It covers the sub-page lists by order state, giving up
 * an order with a reason, a task taken on the home grid, confirming receipt from a screenshot, and
 * confirming or disputing a refund. Each test logs in a new user with login, creates orders with
 * takeOrder on trades from addTrade, and advances them with pay, backend.ship and
 * backend.setOrderStatus. It then opens the page with openTaskPage and reads the lists through
 * views and rows. userId and main are static and shared with ProgressStepsTest, so the helpers act
 * on whatever user and activity were set last. Screenshots serves one image file as the media
 * store for the receipt screens.
 */
package com.selveren.pcr.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Collections.singletonList;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.task.complete.ReceiveComplete;
import com.selveren.pcr.ui.activity.task.takeOver.TakeoverDetail;
import com.selveren.pcr.ui.fragment.taskProgress.ProgressPagerFragment;
import com.selveren.pcr.ui.widget.RqfToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Job 8: the task-progress lists, giving up a task, confirming receipt, confirming or disputing the refund. */
public class TaskProgressTest extends JobTest {

    /**
     * Set by login and read by pay and by the tests; it always holds the user created last.
     */
    static String userId;
    /**
     * Set by openTaskPage and by a UI login; views, rows and showSubPage find their fragments
     * through it.
     */
    static MainActivity main;

    /**
     * A paid order and an open order each appear only on their own sub-page. Giving up needs a
     * chosen reason before the order's status becomes "99".
     */
    @Test
    public void listsShowOrdersByStateAndGivingUpWithAReasonCancelsTheOrder() throws IOException {
        login();
        String paid = takeOrder(userId, addTrade("100"));
        pay(paid);
        String open = takeOrder(userId, addTrade("100"));
        openTaskPage();

        // 全部 lists the open order before the paid one, even though the paid one was taken first.
        assertEquals(Arrays.asList(open + " 待下单", paid + " 待审核"), rows(0));
        showSubPage(3);
        // An empty list still lays out one row, a placeholder with no order number, which rows
        // skips and views counts.
        waitFor("empty 待收货 list", () -> rows(3).isEmpty() && views(3).size() == 1);
        showSubPage(2);
        waitFor("待审核 list", () -> rows(2).equals(singletonList(paid + " 待审核")));
        showSubPage(1);
        waitFor("待下单 list", () -> rows(1).equals(singletonList(open + " 待下单")));
        click(views(1).get(0).findViewById(R.id.tv_give_up));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming with no reason shows widget_cancel_choose, leaves the dialog open and sends
        // nothing, so the order is still "0".
        click(dialog.findViewById(R.id.widget_dialog_positive));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.widget_cancel_choose),
                ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", backend.orderStatus(open));

        click(dialog.findViewById(R.id.widget_cancel_reason2));
        // The reason is read from the view so the assertion does not depend on the string's value.
        String reason = ((TextView) dialog.findViewById(R.id.widget_cancel_reason2)).getText().toString();
        click(dialog.findViewById(R.id.widget_dialog_positive));
        waitFor("cancel", () -> "99".equals(backend.orderStatus(open)));
        // The server stores the chosen reason as a one-element list.
        assertEquals(singletonList(reason), backend.order(open).get("cancel_reason"));
        waitFor("待下单 reloaded empty", () -> rows(1).isEmpty());
        assertEquals("取消任务成功", ShadowToast.getTextOfLatestToast());
        // the 全部 page is not shown again: only the refresh event reloads it
        waitFor("全部 reloaded", () -> rows(0).contains(open + " 已取消"));
    }

    /**
     * Logs in through the UI with an approved binding, which loads 全部 once. A task taken from the
     * home grid must then appear there when the task tab is shown.
     */
    @Test
    public void aTaskGrabbedOnHomeIsListedOnceTheTaskTabShows() throws IOException {
        String phone = newPhone();
        userId = backend.addUser(phone, "secret1");
        backend.approveBinding(addBinding(userId, "买号" + phone));
        // The order/batch count is taken before login, so a higher count afterwards proves login
        // itself loaded the list.
        int loads = backend.requests("order/batch");
        main = login(phone, "secret1");
        waitFor("全部 loaded at login", () -> backend.requests("order/batch") > loads);
        // The home fragment is looked up by the tag FragmentPagerAdapter gives page 0 of
        // main_view_pager.
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":0").getView();
        GridView grid = home.findViewById(R.id.mgv_tasks);
        waitFor("tasks", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_task));
        waitFor("Taskactivity", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The new user has only this one order, so the first order in the backend is the one just
        // taken.
        String sn = backend.orders(userId).get(0).get("order_sn").toString();

        click(main.findViewById(R.id.main_tab_task));
        waitFor("全部 listing the grabbed order", () -> rows(0).equals(singletonList(sn + " 待下单")));
    }

    /**
     * On TakeoverDetail, the back arrow closes the screen and a new screenshot is offered in a
     * popup. A server refusal resets the screen, and a second commit moves the order to "4".
     */
    @Test
    public void confirmingReceiptWithTheScreenshotMovesTheOrderTo4() throws Exception {
        login();
        String sn = takeOrder(userId, addTrade("101"));
        pay(sn);
        backend.ship(sn);
        openForReceipt(sn);
        // The first detail is built by hand from main's started intent so its back arrow can be
        // tested.
        ActivityController<TakeoverDetail> left = Robolectric.buildActivity(TakeoverDetail.class, shadowOf(main).getNextStartedActivity()).setup();
        click(((RqfToolbar) left.get().findViewById(R.id.rqf_toolbar_s)).getBackButton());
        assertTrue("the back arrow closes it", left.get().isFinishing());
        // The closed activity is taken through pause, stop and destroy before the row's button
        // opens a new detail.
        left.pause().stop().destroy();
        click(views(3).get(0).findViewById(R.id.tv_go_on));
        TakeoverDetail detail = next(main, TakeoverDetail.class);
        View commit = detail.findViewById(R.id.bt_commit_task);
        assertFalse(commit.isEnabled());

        // the device saves a screenshot: the watcher offers it, the user takes it
        File shot = File.createTempFile("shot", ".jpg");
        shot.deleteOnExit();
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        Screenshots.file = shot;
        Robolectric.buildContentProvider(Screenshots.class).create(MediaStore.AUTHORITY);
        // The change notification on the external images URI makes the detail screen offer the
        // screenshot in a popup, which the test waits for.
        detail.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        waitFor("screenshot offer", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the popup's content takes the screenshot and enables commit.
        click(offer.getContentView());
        assertTrue(commit.isEnabled());

        // the order moved on meanwhile: the refusal is told and the screen can commit again
        backend.setOrderStatus(sn, "4");
        click(commit);
        waitFor("the refusal", () -> "任务提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the progress view must be hidden again so the user can commit once
        // more.
        assertEquals(View.GONE, detail.findViewById(R.id.load_progress).getVisibility());
        // Restores "3", the status the shipped order had, so the second commit is accepted.
        backend.setOrderStatus(sn, "3");

        click(commit);
        waitFor("receipt", () -> "4".equals(backend.orderStatus(sn)));
        String pic = (String) backend.order(sn).get("comments_pic");
        assertNotNull(backend.fileAt(pic));
        waitFor("ReceiveComplete", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ReceiveComplete done = next(detail, ReceiveComplete.class);
        assertEquals("返款金额：39.9元", ((TextView) done.findViewById(R.id.tv_return_money)).getText().toString());
        assertTrue(detail.isFinishing());
        // Once received, the order leaves 待收货.
        waitFor("待收货 reloaded empty", () -> rows(3).isEmpty());
    }

    /**
     * A keyword review with comments type 102 and no merchant keywords still opens for receipt,
     * with an empty comment copy.
     */
    @Test
    public void aKeywordReviewWhoseMerchantGaveNoKeywordsOpensForReceipt() throws IOException {
        login();
        String sn = takeOrder(userId, addTrade("102"));
        pay(sn);
        backend.ship(sn);
        openForReceipt(sn);
        TakeoverDetail detail = next(main, TakeoverDetail.class);
        waitFor("the order", () -> "毛毯".equals(((TextView) detail.findViewById(R.id.tv_ware_name)).getText().toString()));
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_comment_copy)).getText().toString());
    }

    /**
     * Both orders are forced to "4" and refunded in the backend, which puts them on 待确认返款.
     */
    @Test
    public void afterTheRefundConfirmingMovesTo7AndDisputingAnAmountMovesTo6() throws IOException {
        login();
        String confirmed = takeOrder(userId, addTrade("100"));
        pay(confirmed);
        String disputed = takeOrder(userId, addTrade("100"));
        pay(disputed);
        for (String sn : new String[]{confirmed, disputed}) {
            backend.ship(sn);
            backend.setOrderStatus(sn, "4");
            backend.refund(sn, null);
        }
        openTaskPage();
        showSubPage(4);
        waitFor("待确认返款 list", () -> rows(4).size() == 2);

        // The index of the confirmed order in rows picks its view, so the order of the two rows is
        // not assumed.
        click(views(4).get(rows(4).indexOf(confirmed + " 确认返款")).findViewById(R.id.tv_go_on));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive));
        waitFor("complete", () -> "7".equals(backend.orderStatus(confirmed)));
        waitFor("list reloaded", () -> rows(4).equals(singletonList(disputed + " 确认返款")));
        assertEquals("确认返款成功", ShadowToast.getTextOfLatestToast());

        // an amount above the paid 39.9 + 100 is refused before any request
        dispute("140.5");
        // 140.5 is above 39.9 + 100 = 139.9, so only the toast appears and the order stays at "5".
        assertEquals("输入的金额需要小于等于当前实付金额+100元！", ShadowToast.getTextOfLatestToast());
        assertEquals("5", backend.orderStatus(disputed));

        // 45.5 is within the limit, so the server records it as claimed_amount and moves the order
        // to "6".
        dispute("45.5");
        waitFor("dispute", () -> "6".equals(backend.orderStatus(disputed)));
        assertEquals("45.5", String.valueOf(backend.order(disputed).get("claimed_amount")));
        waitFor("list reloaded empty", () -> rows(4).isEmpty());
    }

    /** Disputes the one refund left on 待确认返款 with the amount. */
    private void dispute(String amount) {
        // The negative button of the confirm dialog opens the dispute dialog, whose
        // tv_reject_amount field takes the amount before confirm_btn sends it.
        click(views(4).get(0).findViewById(R.id.tv_go_on));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_negative));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reject_amount)).setText(amount);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
    }

    /** A new user, logged in from a real auth/passlogin answer. */
    static void login() throws IOException {
        // newPhone gives a fresh number on each call, so every test gets its own user with no
        // earlier orders.
        String phone = newPhone();
        userId = backend.addUser(phone, "secret1");
        loggedIn(phone, "secret1");
    }

    static void pay(String sn) throws IOException {
        // Pays through the server with the trade's price of 39.9 and a pay number built from the
        // order number.
        post("order/pay_order", "user_id", userId, "order_sn", sn, "pay_sn", "PDD" + sn, "pay_money", "39.9");
    }

    private static String addTrade(String commentsType) {
        // Every trade here has trade type 101 and only the comments type varies; the nanoTime shop
        // name keeps trades apart.
        return backend.addTrade("{\"trade_type\":\"101\",\"comments_type\":\"" + commentsType + "\",\"goods_name\":\"毛毯\","
                + "\"shop_name\":\"店" + System.nanoTime() + "\",\"price\":\"39.9\",\"reward_points\":\"5\",\"search_img\":\"x.jpg\"}");
    }

    static void openTaskPage() {
        // A new MainActivity is created on every call, so the lists reflect the current server
        // state and main is replaced.
        main = start(MainActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(R.id.main_tab_task));
        // rows leaves out the empty placeholder, so this wait succeeds only when the user has at
        // least one order.
        waitFor("全部 list", () -> !rows(0).isEmpty());
    }

    /** Opens the task page on 待收货 and taps the shipped order's 确认收货. */
    static void openForReceipt(String sn) {
        openTaskPage();
        showSubPage(3);
        waitFor("待收货 list", () -> rows(3).equals(singletonList(sn + " 确认收货")));
        click(views(3).get(0).findViewById(R.id.tv_go_on));
    }

    static void showSubPage(int index) {
        // The TabLayout's first child holds the tab views, so index picks a tab by position: 0 is
        // 全部, 1 待下单, 2 待审核, 3 待收货 and 4 待确认返款 as these tests use them.
        TabLayout tabs = main.getTaskFragment().getView().findViewById(R.id.task_progress_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** The row views of a sub-page, laid out; the empty list shows one row without an order number. */
    static List<View> views(int page) {
        // The sub-page fragment is found by the FragmentPagerAdapter tag for that page of
        // task_progress_pager.
        RecyclerView view = ((ProgressPagerFragment) main.getTaskFragment().getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.task_progress_pager + ":" + page)).rcview_all.getRefreshableView();
        // The RecyclerView creates its row views only during layout, so it is measured and laid
        // out at 1080x8000, tall enough for every row of these short lists.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            out.add(view.getChildAt(i));
        }
        return out;
    }

    /** The rows of a sub-page as "order_sn button-text". */
    static List<String> rows(int page) {
        // Rows without tv_order_sn, such as the empty-list placeholder, are left out.
        List<String> shown = new ArrayList<>();
        for (View row : views(page)) {
            TextView number = row.findViewById(R.id.tv_order_sn);
            if (number != null) {
                // The 任务编号： prefix is stripped, so a label "任务编号：P1" with the button text 待下单
                // gives "P1 待下单".
                shown.add(number.getText().toString().replace("任务编号：", "") + " "
                        + ((TextView) row.findViewById(R.id.tv_go_on)).getText());
            }
        }
        return shown;
    }

    /** The device's media store holding one screenshot (the file it names); its bytes are read by path. */
    public static class Screenshots extends ContentProvider {
        /**
         * Set by the test before the provider is created; query throws a NullPointerException if
         * it is still null.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same single row whatever its URI or selection: id 7, the
            // file's path as DATA, and the current time in seconds as DATE_ADDED, so the image
            // always looks newly added.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            cursor.addRow(new Object[]{7L, file.getPath(), System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes have no effect: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
