/*
 * Robolectric tests of the main screen after login, run against the backend and helpers that
 * JobTest provides (login, click, waitFor, addBinding). Each test logs in a user made from
 * newPhone(). It finds the pager's pages by the tag FragmentPagerAdapter gives them and polls with
 * waitFor until asynchronous loads show up. It reads Home's task grid by asking the grid's adapter
 * to build each row afresh. The DatasManager singleton is state that every screen shares, and the
 * tests check its account observers and its current task status.
 */
package com.selveren.pcr.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.WebSingleActivity;
import com.selveren.pcr.ui.activity.personinfo.AccountManageActivity;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.fragment.HomeFragment;
import com.selveren.pcr.ui.fragment.MineFragment;
import com.selveren.pcr.ui.fragment.TaskProgressFragment;
import com.selveren.pcr.ui.widget.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;


/** Jobs 4 and 5: the main screen after login and the task hall on Home. */
public class HomeTest extends JobTest {

    @Test
    public void mainScreenShowsHomeWithBannersAndTasksAndEachPageOpens() {
        String phone = newPhone();
        backend.addUser(phone, "secret1");
        MainActivity main = login(phone, "secret1");
        // Page 0 is Home. Its view is fetched once and reused, which only holds while the fragment
        // keeps that view; the third test rebuilds the view and so calls getView() again.
        View home = page(main, 0, HomeFragment.class).getView();
        assertEquals(0, main.getViewPagerID().getCurrentItem());

        // The banners sit in the ViewPager that is the first child of the ad_slider layout.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_slider)).getChildAt(0);
        // The banner adapter is set only once the banner answer arrives, so the count can only be
        // read after this wait.
        waitFor("banners", () -> banner.getAdapter() != null);
        // The three banners of the stand-in, doubled twice by showImageBanner.
        assertEquals(12, banner.getAdapter().getCount());
        // findViewById returns the first iv it meets, and the started URL ending in pages/banner/0
        // shows that this is the first banner's image.
        click(banner.findViewById(R.id.iv));
        // getNextStartedActivity removes the intent it returns, so later checks on this activity
        // see only activities started after this point.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSingleActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("method").endsWith("pages/banner/0"));

        waitFor("tasks", () -> tasks(home).size() > 0);
        // One page of Home's list holds ten tasks.
        assertEquals(10, tasks(home).size());

        // Tab clicks move the main pager: Mine is item 1 and Task is item 2.
        click(main.findViewById(R.id.main_tab_mine));
        assertEquals(1, main.getViewPagerID().getCurrentItem());
        View mine = page(main, 1, MineFragment.class).getView();
        // Mine fills in the user's name after a load, so the greeting "Hi," plus the phone number
        // is polled for.
        waitFor("Mine's name", () -> ("Hi," + phone).equals(((TextView) mine.findViewById(R.id.user_nameID)).getText().toString()));
        click(main.findViewById(R.id.main_tab_task));
        assertEquals(2, main.getViewPagerID().getCurrentItem());
        TaskProgressFragment task = page(main, 2, TaskProgressFragment.class);
        // The task page's inner pager has five tabs.
        assertEquals(5, task.getSubViewPager().getAdapter().getCount());
        // A caller's "showHome" brings Home forward again.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, new Intent(main, MainActivity.class).putExtra("showHome", true));
        assertEquals(0, main.getViewPagerID().getCurrentItem());

        // A main screen destroyed leaves no observer of the chosen account behind.
        int observers = DatasManager.getInstance().observableSelectedAccount.countObservers();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup().destroy();
        assertEquals(observers, DatasManager.getInstance().observableSelectedAccount.countObservers());
    }

    @Test
    public void grabbingATaskNeedsAnApprovedBuyerAccount() throws IOException {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret1");
        // The binding is submitted but not approved, so the first grab is refused.
        String binding = addBinding(userId, "buyer" + userId); // submitted, still under review
        MainActivity main = login(phone, "secret1");
        View home = page(main, 0, HomeFragment.class).getView();
        waitFor("tasks", () -> tasks(home).size() > 0);

        // row() inflates a fresh row through the adapter, so the click runs whatever handler
        // getView attached to bt_task.
        click(row(home, 0).findViewById(R.id.bt_task));
        // The latest dialog may have no message view (for instance a ProgressDialog shown while
        // the request runs), so the wait also requires the message view.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.widget_dialog_title)).getText().toString());
        assertEquals("您尚未绑定买号，绑定后方可接单赚钱", ((TextView) dialog.findViewById(R.id.widget_dialog_message)).getText().toString());
        // The refusal happens before any order is created.
        assertTrue(backend.orders(userId).isEmpty());
        click(dialog.findViewById(R.id.widget_dialog_positive));
        assertEquals(AccountManageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once the same binding is approved, the same button opens Taskactivity instead.
        backend.approveBinding(binding);
        click(row(home, 0).findViewById(R.id.bt_task));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor("Taskactivity", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Taskactivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> order = backend.orders(userId).get(0);
        assertEquals("0", order.get("order_status"));
        // The order's goods_name matches the title of the row that was tapped.
        assertEquals(tasks(home).get(0)[0], order.get("goods_name"));
        // The order_sn of the new order becomes the current task status in DatasManager.
        assertEquals(order.get("order_sn"), DatasManager.getInstance().taskStatus.getOrder_sn());
    }

    @Test
    public void homeBuiltAgainKeepsOneListOnItsFirstPageAndRollsItsNotices() {
        String phone = newPhone();
        backend.addUser(phone, "secret1");
        MainActivity main = login(phone, "secret1");
        HomeFragment home = page(main, 0, HomeFragment.class);
        waitFor("tasks", () -> tasks(home.getView()).size() > 0);
        List<String> first = titles(home.getView());

        // What a pager does to a page it drops: the view goes, the fragment stays and builds a new one.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The rebuilt view loads again; the wait lasts until no ProgressDialog is still showing.
        waitFor("the answers", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Building the view again must reuse the single child fragment rather than add another.
        assertEquals(1, home.getChildFragmentManager().getFragments().size());
        assertEquals(first, titles(home.getView()));
        TextSwitcher roll = home.getView().findViewById(R.id.tv_roll);
        waitFor("a notice", () -> roll.getCurrentView() != null
                && ((TextView) roll.getCurrentView()).getText().toString().startsWith("【"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, int position, Class<T> type) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager's view id, a
        // colon and the position.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":" + position);
        assertNotNull(type.getSimpleName() + " at " + position, f);
        // The failure message is the class actually found. The unchecked cast below rests on this
        // isInstance check.
        assertTrue(f.getClass().getName(), type.isInstance(f));
        return (T) f;
    }

    private static View row(View home, int position) {
        GridView grid = home.findViewById(R.id.mgv_tasks);
        // A null convertView makes the adapter inflate a new row on each call; it is not the row
        // drawn on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static List<String> titles(View home) {
        return tasks(home).stream().map(row -> row[0]).collect(Collectors.toList());
    }

    /** The task rows Home shows: {title, type}. */
    private static List<String[]> tasks(View home) {
        GridView grid = home.findViewById(R.id.mgv_tasks);
        List<String[]> out = new ArrayList<>();
        // A null adapter gives an empty list, so waitFor can poll before the first answer arrives.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View row = row(home, i);
            // Cells without a title view are left out, so only task cells are counted.
            if (row.findViewById(R.id.tv_ware_name) != null) {
                out.add(new String[]{((TextView) row.findViewById(R.id.tv_ware_name)).getText().toString(),
                        ((TextView) row.findViewById(R.id.bt_task_type)).getText().toString()});
            }
        }
        return out;
    }
}
