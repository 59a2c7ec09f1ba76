/*
 * Tests the capital records screen opened from the mine page. It covers the principal, points and
 * withdrawal lists, a principal withdrawal's detail and the orders it paid, cancelling a
 * withdrawal under review with a long press, and resetting a recycled row's enabled state.
 * WithdrawTest.preparedUser gives a user with finished orders. The test posts a principal
 * withdrawal and a points withdrawal before logging in, so the lists have rows. The rows helper
 * polls the fragment of a given class until its adapter holds the expected count.
 */
package com.selveren.pcr.records;

import static com.selveren.pcr.withdraw.WithdrawTest.TRADE_PWD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.DrawInfoBean;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.ui.activity.records.CapitalRecordActivity;
import com.selveren.pcr.ui.activity.records.MissionDetailActivity;
import com.selveren.pcr.ui.activity.records.MissionListctivity;
import com.selveren.pcr.ui.activity.records.WithdrawDetailActivity;
import com.selveren.pcr.ui.fragment.capital.CapitalFragment;
import com.selveren.pcr.ui.fragment.capital.PointFragment;
import com.selveren.pcr.ui.fragment.capital.WithDrawFragment;
import com.selveren.pcr.withdraw.WithdrawTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 13: the records of a principal and a points withdrawal, and the orders a principal withdrawal paid. */
public class RecordsTest extends JobTest {

    @Test
    public void withdrawalRecordsLeadToTheOrdersTheyPaid() throws Exception {
        String phone = newPhone();
        List<String> done = new ArrayList<>();
        String userId = WithdrawTest.preparedUser(phone, done);
        // Withdraws the principal of the first two finished orders, leaving the second cancellable
        // later.
        post("member/withdrawal_deposit", "user_id", userId, "deposit_orders[]", done.get(0),
                "deposit_orders[]", done.get(1), "with_password", TRADE_PWD);
        post("member/withdrawal_point", "user_id", userId, "with_point", "100", "with_password", TRADE_PWD);

        MainActivity main = WithdrawTest.login(phone);
        GridView entries = main.findViewById(R.id.new_mine_gridView2);
        // Position 1 of the mine page's second grid opens CapitalRecordActivity.
        entries.performItemClick(null, 1, 1);
        CapitalRecordActivity records = next(main, CapitalRecordActivity.class);
        String waiting = records.getString(R.string.submit_audit);
        // Each tab is as wide as its title, centred in its share by equal margins.
        View tab = ((ViewGroup) ((ViewGroup) records.findViewById(R.id.tab_record)).getChildAt(0)).getChildAt(0);
        LinearLayout.LayoutParams place = (LinearLayout.LayoutParams) tab.getLayoutParams();
        assertTrue(place.width > 0 && place.leftMargin == place.rightMargin);

        View principal = row(records, CapitalFragment.class, 1);
        assertEquals("134 " + waiting, text(principal, R.id.capital_money) + " " + text(principal, R.id.tv_handle_state));
        View points = row(records, PointFragment.class, 1);
        assertEquals("90 " + waiting, text(points, R.id.capital_money) + " " + text(points, R.id.tv_handle_state));
        // The withdrawal page lists both withdrawals, so it waits for two rows, and its first row
        // shows 90.
        assertEquals("90", text(row(records, WithDrawFragment.class, 2), R.id.capital_money));

        click(principal.findViewById(R.id.ll_capital));
        WithdrawDetailActivity detail = next(records, WithdrawDetailActivity.class);
        View shown = detail.getWindow().getDecorView();
        waitFor("the withdrawal", () -> "135".equals(text(shown, R.id.withdraw_record_detail_money)));
        // The detail names the two orders that this withdrawal paid.
        assertEquals("待审核 2", text(shown, R.id.info_states) + " " + text(shown, R.id.withdraw_record_detail_numbers));

        click(detail.findViewById(R.id.ll_detail));
        MissionListctivity missions = next(detail, MissionListctivity.class);
        ListView paid = missions.findViewById(R.id.mission_list);
        assertEquals(2, paid.getAdapter().getCount());
        // Row 1 is the second paid order, so its mission detail must show done.get(1).
        click(paid.getAdapter().getView(1, null, paid));
        View mission = next(missions, MissionDetailActivity.class).getWindow().getDecorView();
        assertEquals("店**1 " + done.get(1) + " 75 已提交,待审核", text(mission, R.id.item_missiontb_id) + " "
                + text(mission, R.id.mission_id) + " " + text(mission, R.id.mission_money) + " " + text(mission, R.id.mission_state));

        // a long press on the record under review cancels it, after asking, and gives the orders back
        principal.findViewById(R.id.ll_capital).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive));
        waitFor("the cancel", () -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        // A principal withdrawal at "6" and an emptied withdrawal_id on its first order show the
        // cancel reached the server.
        assertEquals("6", backend.withdrawals(userId).stream().filter(w -> "deposit".equals(w.get("type")))
                .findFirst().get().get("withdrawal_status"));
        assertEquals("", backend.order(done.get(0)).get("withdrawal_id"));

        // a failed withdrawal's row, recycled for the revoked one, opens its detail again
        post("member/withdrawal_deposit", "user_id", userId, "deposit_orders[]", done.get(0), "with_password", TRADE_PWD);
        // The first withdrawal in the backend's list gets status "3" set directly.
        backend.setWithdrawalStatus((String) backend.withdrawals(userId).get(0).get("withdrawal_id"), "3");
        ListAdapter principals = rows(start(CapitalRecordActivity.class, new Intent()), CapitalFragment.class, 2);
        // Row 0 is created fresh with a disabled ll_capital. Passing it as convertView for row 1
        // shows the adapter enables the view again instead of keeping the old state.
        View recycled = principals.getView(0, null, null);
        assertFalse(recycled.findViewById(R.id.ll_capital).isEnabled());
        assertTrue(principals.getView(1, recycled, null).findViewById(R.id.ll_capital).isEnabled());
    }

    @Test
    public void anOrderShownWithoutItsWithdrawalAndWithAOneCharacterShop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionDetailActivity.class);
        intent.putExtra("withdrawInfo", OkHttpHelper.getInstance().getmGson().fromJson(
                "{\"order_sn\":\"P1\",\"shop_name\":\"店\"}", DrawInfoBean.ResDataBean.DataBean.class));
        View mission = start(MissionDetailActivity.class, intent).getWindow().getDecorView();
        assertEquals("店 P1 ", text(mission, R.id.item_missiontb_id) + " " + text(mission, R.id.mission_id)
                + " " + text(mission, R.id.mission_detail_money));
    }

    /** The first row of the records page of that type, once the page shows the given number of rows. */
    private static View row(CapitalRecordActivity records, Class<? extends Fragment> page, int rows) {
        // Row 0 is created without a convertView, so its state comes only from the adapter.
        return rows(records, page, rows).getView(0, null, null);
    }

    /** The rows of the records page of that type, once it shows the given number of them. */
    private static ListAdapter rows(CapitalRecordActivity records, Class<? extends Fragment> page, int rows) {
        // A one-element array lets the lambda hand the adapter it finds back to this method.
        ListAdapter[] found = new ListAdapter[1];
        waitFor(page.getSimpleName() + " rows", () -> {
            // All fragments are searched on every poll because the pager creates them
            // asynchronously; if several match, the last one wins.
            for (Fragment f : records.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == page && f.getView() != null) {
                    // without the pull-to-refresh header
                    ListAdapter all = ((PullToRefreshListView) f.getView().findViewById(R.id.capital_record_list))
                            .getRefreshableView().getAdapter();
                    // A null adapter stays null so the wait goes on. Otherwise the wrapped adapter
                    // is used, so positions count rows only.
                    found[0] = all == null ? null : ((HeaderViewListAdapter) all).getWrappedAdapter();
                }
            }
            // Only an exact count ends the wait, so extra rows also make it time out.
            return found[0] != null && found[0].getCount() == rows;
        });
        return found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
