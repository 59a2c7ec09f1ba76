/*
 * Robolectric tests of Home's task hall against the backend that JobTest provides. Trades are
 * seeded with chosen titles, shops, prices and rewards, and the user logs in. The filter lists are
 * then driven through pick() and pull() and the grid is checked through its adapter. The helpers
 * build each grid row afresh and read one column of TextViews (titles, types, prices, rewards), so
 * checks do not depend on which rows are on screen. Results are asynchronous, so every check after
 * a tap, pick or pull waits with waitFor. DatasManager's selected account and the backend's orders
 * show which buyer account a grab used and which errors stop a grab.
 */
package com.selveren.pcr.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.WebSingleActivity;
import com.selveren.pcr.ui.activity.personinfo.AccountManageActivity;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.fragment.TaskProgressFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Job 5: the task hall's price band, type and sort on either filter bar, paging, notices, two buyer accounts and grab errors. */
public class TaskHallTest extends JobTest {

    @Test
    public void priceBandNarrowsTheListAndTheRewardSortOrdersIt() {
        String phone = newPhone();
        backend.addUser(phone, "secret1");
        // Prices 150 and 188 fall in the 101-200 band and 250 does not. Rewards 40 and 2 set the
        // expected sort order within the band.
        trade("高佣" + phone, "店" + phone, "150", "40");
        trade("低佣" + phone, "店" + phone, "188", "2");
        trade("带外" + phone, "店" + phone, "250", "50");
        View home = home(login(phone, "secret1"));
        View header = home.findViewById(R.id.layout_task_header);

        click(header.findViewById(R.id.llo_pays));
        pick(header.findViewById(R.id.lv_pay), 2); // "101-200元"
        // Other tests' trades share the backend, so the checks look for this test's titles rather
        // than exact lists.
        waitFor("the 101-200 band", () -> titles(home).contains("高佣" + phone));
        assertTrue(titles(home).contains("低佣" + phone));
        assertFalse(titles(home).contains("带外" + phone));
        assertInBand(home);

        // Tapping the reward header once sorts high to low; tapping it again sorts low to high.
        click(header.findViewById(R.id.llo_com)); // highest reward first
        waitFor("the descending sort", () -> sorted(home, -1));
        assertInBand(home);
        assertTrue(titles(home).indexOf("高佣" + phone) < titles(home).indexOf("低佣" + phone));
        click(header.findViewById(R.id.llo_com)); // then lowest first
        waitFor("the ascending sort", () -> sorted(home, 1));
        assertInBand(home);
        assertTrue(titles(home).indexOf("低佣" + phone) < titles(home).indexOf("高佣" + phone));
    }

    @Test
    public void pullingUpAppendsTheNextPagesAndPullingDownStartsOver() {
        String phone = newPhone();
        backend.addUser(phone, "secret1");
        trade("最后" + phone, "店" + phone, "30", "3"); // the newest trade, so the last one listed
        MainActivity main = login(phone, "secret1");
        View home = home(main);
        PullToRefreshScrollView pull = home.findViewById(R.id.pull_refresh_scrollview);
        assertEquals(10, titles(home).size());
        List<String> first = titles(home);

        // Each pull-up appends the next page, until one comes back short.
        int before;
        // Home starts with one page of ten rows.
        int shown = 10;
        do {
            before = shown;
            // Pulling from the end asks for the next page.
            pull(pull, true);
            waitFor("the next page", () -> !pull.isRefreshing());
            shown = titles(home).size();
            // A pull adds at most one page and never drops rows.
            assertTrue("grows by at most a page", shown >= before && shown <= before + 10);
            assertEquals(first, titles(home).subList(0, 10));
        } while (shown == before + 10 && shown < 200);
        // Listing runs from oldest to newest, so the newest trade is the last row of the last
        // page.
        assertEquals("最后" + phone, titles(home).get(shown - 1));

        // Pulling from the top reloads from page 1 and drops the appended rows.
        pull(pull, false);
        waitFor("page 1 again", () -> titles(home).size() == 10);
        assertEquals(first, titles(home));
    }

    @Test
    public void theChosenTypeHoldsOnEveryPageAndOnTheStickyBar() {
        String phone = newPhone();
        backend.addUser(phone, "secret1");
        // Eleven trades of type 103, which the grid labels 回访任务, make sure a second page of that
        // type exists even if no other such trades do.
        for (int i = 0; i < 11; i++) {
            backend.addTrade("{\"trade_type\":\"103\",\"goods_name\":\"回访" + i + phone + "\",\"price\":\"30\"}");
        }
        View home = home(login(phone, "secret1"));
        PullToRefreshScrollView pull = home.findViewById(R.id.pull_refresh_scrollview);
        View header = home.findViewById(R.id.layout_task_header);
        click(header.findViewById(R.id.llTradeType));
        pick(header.findViewById(R.id.lvTradeType), 1); // "回访任务"
        // The first page must be exactly ten rows, all of the chosen type.
        waitFor("a page of 回访任务", () -> types(home).equals(Collections.nCopies(10, "回访任务")));

        pull(pull, true);
        waitFor("the next page", () -> types(home).size() > 10);
        // The type filter is kept on the appended page.
        assertEquals(Collections.singleton("回访任务"), new HashSet<>(types(home)));
        pull(pull, false);
        waitFor("page 1 again", () -> types(home).size() == 10);
        assertEquals(Collections.singleton("回访任务"), new HashSet<>(types(home)));

        // Scrolled down, the sticky bar shows; a type chosen on it filters the list.
        pull.getRefreshableView().scrollTo(0, pull.getRefreshableView().getChildAt(0).getHeight());
        View sticky = home.findViewById(R.id.layout_task_fake_header);
        assertEquals(View.VISIBLE, sticky.getVisibility());
        click(sticky.findViewById(R.id.llTradeType));
        // A pick on the sticky bar's own type list filters the same grid as the inline bar does.
        pick(sticky.findViewById(R.id.lvTradeType), 2); // "竞品任务"
        waitFor("the 竞品任务 rows", () -> new HashSet<>(types(home)).equals(Collections.singleton("竞品任务")));
    }

    @Test
    public void aNoticeInTheMarqueeOpensItsPage() {
        String phone = newPhone();
        backend.addUser(phone, "secret1");
        MainActivity main = login(phone, "secret1");
        TextSwitcher roll = home(main).findViewById(R.id.tv_roll);
        // Notices arrive asynchronously and roll through the TextSwitcher; each text starts with
        // 【.
        waitFor("a notice", () -> roll.getCurrentView() != null
                && ((TextView) roll.getCurrentView()).getText().toString().startsWith("【"));
        // Either of the two notices may be rolled in; the page opened is the one shown.
        String shown = ((TextView) roll.getCurrentView()).getText().toString();
        // The notice's index follows the text now shown: the first notice is 0 and anything else
        // must be the second, 1.
        int index = shown.startsWith("【公告】平台提现时间调整") ? 0 : 1;
        assertTrue(shown, index == 0 || shown.startsWith("【提醒】同一买号同一商家15天内"));

        click(roll);
        WebSingleActivity web = next(main, WebSingleActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_single_webview)).getLastLoadedUrl();
        // The page opened is the backend's base URL plus pages/notice/ and that index.
        assertEquals(backend.baseUrl() + "pages/notice/" + index, url);
    }

    @Test
    public void theChosenOfTwoBuyerAccountsIsTheOneTheOrderGets() throws IOException {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret1");
        // Two bindings are made and only the first is approved at login.
        String first = addBinding(userId, "甲号" + phone);
        String second = addBinding(userId, "乙号" + phone);
        backend.approveBinding(first);
        MainActivity main = login(phone, "secret1");
        View home = home(main);
        GridView accounts = home.findViewById(R.id.layout_task_header).findViewById(R.id.grid_task);
        // An approved account shows its name; one under review shows 待审核 instead.
        waitFor("the accounts", () -> accountName(accounts, 0).equals("甲号" + phone));
        assertEquals("待审核", accountName(accounts, 1));

        // The second account is still under review: account management opens, the first stays chosen.
        pick(accounts, 1);
        assertEquals(AccountManageActivity.class.getName(), started(main));
        assertEquals(0, DatasManager.getInstance().observableSelectedAccount.getSelectedAccount());

        backend.approveBinding(second);
        // Pulling from the top reloads the account list, which now includes the second account's
        // approval.
        pull(home.findViewById(R.id.pull_refresh_scrollview), false);
        waitFor("the approved second account", () -> accountName(accounts, 1).equals("乙号" + phone));
        pick(accounts, 1);
        // An approved account is selected without starting any screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        View chosen = accounts.getAdapter().getView(1, null, accounts);
        // The selected account's cell is built with the selected background.
        assertEquals(R.drawable.shape_home_account_selected, shadowOf(chosen.getBackground()).getCreatedFromResId());
        waitFor("tasks", () -> titles(home).size() > 0);

        click(row(home, 0).findViewById(R.id.bt_task));
        assertEquals(Taskactivity.class.getName(), started(main));
        Map<String, Object> order = backend.orders(userId).get(0);
        // The order carries the selected second account's id and name, not the first's.
        assertEquals(second, order.get("account_id"));
        assertEquals("乙号" + phone, order.get("account_name"));
    }

    @Test
    public void grabErrorsShowTheDialogsTheirCodesMapTo() throws IOException {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret1");
        backend.approveBinding(addBinding(userId, "买号" + phone));
        // Prices 801 to 803 all fall in the 500+ band. The first two trades share a shop and the
        // third is another shop, so the two refusals can be told apart.
        trade("甲" + phone, "同店" + phone, "801", "9");
        trade("乙" + phone, "同店" + phone, "802", "9");
        trade("丙" + phone, "别店" + phone, "803", "9");
        MainActivity main = login(phone, "secret1");
        View home = home(main);
        View header = home.findViewById(R.id.layout_task_header);
        click(header.findViewById(R.id.llo_pays));
        pick(header.findViewById(R.id.lv_pay), 4); // "500+元"
        waitFor("the 500+ band", () -> titles(home).contains("丙" + phone));

        click(row(home, titles(home).indexOf("甲" + phone)).findViewById(R.id.bt_task));
        assertEquals(Taskactivity.class.getName(), started(main));
        // The first grab creates the one order whose order_sn the next dialog quotes.
        String sn = (String) backend.orders(userId).get(0).get("order_sn");

        // 6109, an order still open: "go and finish it" leads to the task page's second tab.
        Dialog open = grab(home, "乙" + phone);
        assertEquals("您还有未完成的任务（" + sn + "），请先完成", message(open));
        TextView go = open.findViewById(R.id.widget_dialog_positive);
        assertEquals("前去完成", go.getText().toString());
        click(go);
        assertFalse(open.isShowing());
        // The positive button moves the main pager to the Task page and that page's inner pager to
        // its second tab.
        assertEquals(2, main.getViewPagerID().getCurrentItem());
        assertEquals(1, ((TaskProgressFragment) main.getTaskFragment()).getSubViewPager().getCurrentItem());
        // Home must be current again for the next grabs to go through its grid.
        main.getViewPagerID().setCurrentItem(0);

        // 6113, the same shop within 15 days: the shorter text of the code.
        backend.setOrderStatus(sn, "9");
        Dialog sameShop = grab(home, "乙" + phone);
        assertEquals("该商家任务15内不能重复接手", message(sameShop));
        click(sameShop.findViewById(R.id.widget_dialog_positive));
        assertFalse(sameShop.isShowing());

        // 2, another shop but today's one order per account is taken.
        assertEquals("您今日可接任务已达到上限", message(grab(home, "丙" + phone)));
        // None of the refused grabs created an order.
        assertEquals(1, backend.orders(userId).size());
    }

    /** Home's view once its first page of tasks is shown. */
    private static View home(MainActivity main) {
        // Home is page 0 under FragmentPagerAdapter's tag.
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":0").getView();
        waitFor("tasks", () -> titles(home).size() > 0);
        return home;
    }

    private static String started(MainActivity main) {
        // Peek first so the wait does not use up the intent that the next call returns.
        waitFor("a new screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static void trade(String title, String shop, String price, String reward) {
        // The JSON is built by joining strings, so the values must not contain quotes or
        // backslashes.
        backend.addTrade("{\"trade_type\":\"101\",\"goods_name\":\"" + title + "\",\"shop_name\":\"" + shop
                + "\",\"price\":\"" + price + "\",\"reward_points\":\"" + reward + "\"}");
    }

    private static void pick(AdapterView<?> list, int position) {
        // getChildAt takes an index among the laid-out children, which equals the position only
        // while the list's first item is on screen. Idling afterwards runs the work the click
        // posts.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pull(PullToRefreshScrollView pull, boolean fromEnd) {
        ScrollView scroll = pull.getRefreshableView();
        // pullAndRelease needs the scroll view at the matching edge, so the view scrolls to its
        // content's full height for a pull from the end, or to 0 for one from the top.
        scroll.scrollTo(0, fromEnd ? scroll.getChildAt(0).getHeight() : 0);
        assertTrue(pull.pullAndRelease(fromEnd));
    }

    /** Grabs the task of that title; the message dialog its answer brings. */
    private static Dialog grab(View home, String title) {
        // The latest dialog is recorded so that the wait accepts only a newly shown one with a
        // message view.
        Dialog before = ShadowDialog.getLatestDialog();
        click(row(home, titles(home).indexOf(title)).findViewById(R.id.bt_task));
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.widget_dialog_message)).getText().toString();
    }

    private static View row(View home, int position) {
        GridView grid = home.findViewById(R.id.mgv_tasks);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static List<TextView> column(View home, int id) {
        GridView grid = home.findViewById(R.id.mgv_tasks);
        List<TextView> out = new ArrayList<>();
        // A null adapter yields an empty list, and rows without that view are skipped.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            TextView v = row(home, i).findViewById(id);
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    private static List<String> titles(View home) {
        return column(home, R.id.tv_ware_name).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private static List<String> types(View home) {
        return column(home, R.id.bt_task_type).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    /** Every row's price, shown masked to its first digit, lies in 101-200. */
    private static void assertInBand(View home) {
        for (TextView v : column(home, R.id.tv_price)) {
            // Prices are masked to their first digit, so every price from 101 to 199 reads
            // 垫付:1**元.
            assertEquals("垫付:1**元", v.getText().toString());
        }
    }

    /** The rows' rewards run in that direction (1 rising, -1 falling). */
    private static boolean sorted(View home, int direction) {
        List<TextView> rewards = column(home, R.id.tv_commission);
        for (int i = 1; i < rewards.size(); i++) {
            // A pair is out of order when direction times the comparison is positive. For falling
            // order (-1), 40 then 2 gives compare 1 and product -1, which passes, while 2 then 40
            // gives 1 and fails.
            if (direction * Integer.compare(reward(rewards.get(i - 1)), reward(rewards.get(i))) > 0) {
                return false;
            }
        }
        return true;
    }

    private static int reward(TextView commission) {
        // Every non-digit is removed before parsing; text with no digits would throw
        // NumberFormatException.
        return Integer.parseInt(commission.getText().toString().replaceAll("\\D", ""));
    }

    private static String accountName(GridView grid, int position) {
        // Builds a fresh cell for the account at that position.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_account_name)).getText().toString();
    }
}
