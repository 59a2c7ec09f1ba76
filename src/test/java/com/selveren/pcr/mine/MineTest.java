/*
 * Seeds the backend with a user, a trade and two paid orders, logs in, and checks that the Mine
 * fragment shows the user's figures and the per-state order badges. It then checks where each grid
 * entry leads. FIGURES and FIGURE_IDS are parallel arrays pairing a user_info field with the
 * TextView that shows it. The progress grid's cells and the first cell of the second grid switch
 * MainActivity's pager to the task progress page and a sub-page; the other cells start activities,
 * and the last one shows the service dialog. clickItem idles the main looper after each click so
 * the resulting navigation has happened before the assertions run.
 */
package com.selveren.pcr.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.WebSingleActivity;
import com.selveren.pcr.ui.activity.personinfo.AccountManageActivity;
import com.selveren.pcr.ui.activity.records.CapitalRecordActivity;
import com.selveren.pcr.ui.fragment.MineFragment;
import com.selveren.pcr.ui.fragment.TaskProgressFragment;
import com.selveren.pcr.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Job 9: the Mine page, its figures and counts, its grid entries and the online service. */
public class MineTest extends JobTest {

    /**
     * Entry i here must stay paired with FIGURE_IDS[i], because the loop below compares the two
     * arrays position by position.
     */
    private static final String[] FIGURES = {"user_points", "frozen_points", "with_deposit", "wath_deposit",
            "wath_points", "wath_refund_deposit"};
    private static final int[] FIGURE_IDS = {R.id.tv_point, R.id.tv_f_point, R.id.deposit_with, R.id.tv_w_deposit,
            R.id.tv_w_point, R.id.tv_all_wath_deposit};

    @Test
    public void mineShowsTheBackendFiguresAndCountsAndItsEntriesOpenTheirScreens() throws Exception {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret1");
        // Two buyer accounts with one paid order each; the merchant ships the first: 待收货 1, 待审核 1.
        String trade = backend.addTrade("{\"trade_type\":\"101\",\"shop_name\":\"店" + phone + "\",\"reward_points\":\"6\"}");
        // 30 + 45.5 = 75.5, the value the wait below expects in tv_all_wath_deposit; the second
        // amount also covers a decimal.
        String[] paid = {"30", "45.5"};
        for (int i = 0; i < paid.length; i++) {
            String sn = takeOrder(userId, trade);
            post("order/pay_order", "user_id", userId, "order_sn", sn, "pay_sn", "PAY" + sn, "pay_money", paid[i]);
            if (i == 0) {
                backend.ship(sn);
            }
        }

        MainActivity main = login(phone, "secret1");
        View mine = mineFragment(main).getView();
        Map<String, Object> user = backend.user(userId);
        // Waits on one figure as the sign that user_info has been applied, then compares all six
        // to the backend's values, using the field name as the failure message.
        waitFor("user_info", () -> text(mine, R.id.tv_all_wath_deposit).equals("75.5"));
        for (int i = 0; i < FIGURES.length; i++) {
            assertEquals(FIGURES[i], user.get(FIGURES[i]), text(mine, FIGURE_IDS[i]));
        }

        GridView progress = mine.findViewById(R.id.new_mine_gridView);
        List<String> badges = new ArrayList<>();
        // A hidden badge is recorded as an empty string, so states with no orders compare as "".
        for (int i = 0; i < 4; i++) {
            TextView badge = progress.getChildAt(i).findViewById(R.id.top_bar_number);
            badges.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        }
        // 待下单, 待审核, 待收货, 待确认返款
        assertEquals(Arrays.asList("", "1", "1", ""), badges);

        ViewPager pages = main.getViewPagerID();
        ViewPager progressPages = ((TaskProgressFragment) main.getTaskFragment()).getSubViewPager();

        // The four state entries and 接单记录: the task progress page at that state's sub-page.
        GridView entries = mine.findViewById(R.id.new_mine_gridView2);
        // sub runs from 4 down to 0. Values 1 to 4 click progress cells 0 to 3, and 0 clicks
        // entries cell 0, with Math.max keeping that index from becoming -1; for example, sub 4
        // clicks progress cell 3 and expects sub-page 4. Setting page 1 first shows that each
        // click itself moves the pager to page 2.
        for (int sub = 4; sub >= 0; sub--) {
            pages.setCurrentItem(1);
            clickItem(sub > 0 ? progress : entries, Math.max(sub - 1, 0));
            assertEquals(2, pages.getCurrentItem());
            assertEquals(sub, progressPages.getCurrentItem());
        }
        // opened and extras are indexed by i - 1 for entries cells 1 to 6. Only cell 2 passes
        // select 2, and only the web screens get a method extra, which is BASE_URL plus their H5
        // path.
        Class<?>[] opened = {CapitalRecordActivity.class, CapitalRecordActivity.class, AccountManageActivity.class,
                WebSingleActivity.class, WebSingleActivity.class, WebSingleActivity.class};
        String[] extras = {null, null, null, "H5/newbie_teaching", "H5/normal_question", "H5/breaklaw_question"};
        for (int i = 1; i <= 6; i++) {
            clickItem(entries, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i - 1].getName(), intent.getComponent().getClassName());
            assertEquals(i == 2 ? 2 : 0, intent.getIntExtra("select", 0));
            assertEquals(extras[i - 1] == null ? null : Constant.BASE_URL + extras[i - 1], intent.getStringExtra("method"));
        }

        // 在线客服: the service QQ (the seed's) from user_info; the support page for this phone.
        clickItem(entries, 7);
        // Cell 7 starts no activity; it shows a dialog, which is picked up as the latest one.
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
        assertTrue(((TextView) service.findViewById(R.id.widget_qq_number)).getText().toString().contains("800800800"));
        click(service.findViewById(R.id.widget_qq_jump));
        Intent support = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(Constant.BASE_URL + "H5/udesk?mobile=" + phone, support.getDataString());
        // The jump button both starts the view intent and closes the dialog.
        assertFalse(service.isShowing());
    }

    private static void clickItem(GridView grid, int position) {
        // Passes the child at the position and uses the position as the id too, as an adapter item
        // click would.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Runs queued main-looper work so page switches and started activities are visible to the
        // assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Finds the fragment by type among those attached to the activity; get() throws if there is
     * none. The personal info and trade password tests also use it.
     */
    static MineFragment mineFragment(MainActivity main) {
        return (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }
}
