/*
 * Shows the user's orders in five tabbed sub-pages and keeps them current. init fills a ViewPager
 * through a child FragmentPagerAdapter, gives each page one order_status as an argument, and binds
 * the tabs to the pager. EventBus registration spans onCreate to onDestroy, which is longer than
 * the view lives. For that reason reload checks that the fragment is attached and that each page
 * has a view before refreshing it. Becoming visible reloads only the page in view; a
 * TaskRefreshEvent reloads every page that has a view.
 */
package com.selveren.pcr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selveren.pcr.R;
import com.selveren.pcr.evenbus.TaskRefreshEvent;
import com.selveren.pcr.ui.fragment.taskProgress.ProgressPagerFragment;
import com.selveren.pcr.utils.QMUI.QMUIStatusBarHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Main page 2: the user's orders by state, one ProgressPagerFragment per sub-page. Sub-page 0 lists
 * all orders, 1-4 are 待下单, 待审核, 待收货 and 待确认返款 (the indices HomeFragment and
 * MineFragment select).
 */
public class TaskProgressFragment extends BaseFragment {
    /**
     * TITLES and ORDER_STATUS pair up by index and must be the same length, because getCount uses
     * TITLES.length and getItem indexes ORDER_STATUS. For example, position 2 is titled 待审核 and
     * asks for "9".
     */
    private static final String[] TITLES = {"全部", "待下单", "待审核", "待收货", "待确认返款"};
    /** The order_status each sub-page asks order/batch for; "" asks for every state. */
    private static final String[] ORDER_STATUS = {"", "0", "9", "3", "5"};

    private View mView;
    private ViewPager mSubViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_task_progress, container, false);
        return mView;
    }

    @Override
    protected void init() {
        // The main screen draws under a translucent status bar.
        mView.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getMyActivity()), 0, 0);
        mSubViewPager = mView.findViewById(R.id.task_progress_pager);
        // With five pages the limit is 4, so every page is kept once created and reload can reach
        // all of them.
        mSubViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mSubViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // getItem runs only when the child manager holds no page for that position, so
                // this argument is how each page learns its status.
                args.putString("orderStatus", ORDER_STATUS[position]);
                ProgressPagerFragment page = new ProgressPagerFragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabs = mView.findViewById(R.id.task_progress_tabs);
        tabs.setupWithViewPager(mSubViewPager);
    }

    public ViewPager getSubViewPager() {
        return mSubViewPager;
    }

    /** Shown as the main page: the sub-page in view reloads, as orders may have changed meanwhile. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the fragment is attached; reload then returns without doing
        // anything.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reload(true);
        }
    }

    /** An order changed state somewhere: every sub-page whose list exists reloads its first page. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(TaskRefreshEvent event) {
        reload(false);
    }

    private void reload(boolean inViewOnly) {
        // getChildFragmentManager below throws on a fragment that is not attached.
        if (!isAdded()) {
            return;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // instanceof is false for null entries in the list. With inViewOnly, only the page
            // whose visible hint is true refreshes, which is the pager's current page.
            if (fragment instanceof ProgressPagerFragment && fragment.getView() != null
                    && (!inViewOnly || fragment.getUserVisibleHint())) {
                ((ProgressPagerFragment) fragment).refreshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
