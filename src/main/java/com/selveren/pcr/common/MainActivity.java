/*
 * Hosts the three main pages in a ViewPager and keeps the bottom tab colours in step with the page
 * shown, whether the page changed by a swipe or by a tab click. The adapter's instantiateItem
 * captures the task progress fragment for getTaskFragment. The "showHome" extra is honoured both
 * on first launch and when the running activity receives a new intent through onNewIntent.
 */
package com.selveren.pcr.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.fragment.HomeFragment;
import com.selveren.pcr.ui.fragment.MineFragment;
import com.selveren.pcr.ui.fragment.TaskProgressFragment;
import com.selveren.pcr.utils.QMUI.QMUIStatusBarHelper;

/**
 * Main screen: 0 home (task hall), 1 mine, 2 task progress (the index its callers select), chosen by
 * the bottom bar, which shows them as home, task, mine. All three pages are kept alive, so the task progress page and its sub-pager exist as soon as the
 * pager has been laid out. The extra "showHome"=true brings the home page forward.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private TaskProgressFragment mTaskFragment;
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home and Mine add the status bar height to their own toolbars.
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_main);
        // The array order fixes the page indexes: tab i selects page i, so this order must match
        // the switch in getItem (home 0, mine 1, task 2).
        mTabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_mine),
                findViewById(R.id.main_tab_task)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mViewPager = findViewById(R.id.main_view_pager);
        // mTabs.length - 1 is 2 here, so from any page the other two stay within the offscreen
        // limit.
        mViewPager.setOffscreenPageLimit(mTabs.length - 1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolours the tabs after swipes; tab clicks reach this too, because
                // setCurrentItem fires onPageSelected whenever the page actually changes.
                selectTab(position);
            }
        });
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new HomeFragment();
                    case 1:
                        return new MineFragment();
                    default:
                        return new TaskProgressFragment();
                }
            }

            @Override
            public int getCount() {
                // The page count follows the tab array, so a fourth tab without its own case in
                // getItem would get a TaskProgressFragment from the default branch.
                return mTabs.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the pager reuses the restored fragments instead of getItem, so
                // the live task page is taken from here.
                Object fragment = super.instantiateItem(container, position);
                if (position == 2) {
                    mTaskFragment = (TaskProgressFragment) fragment;
                }
                return fragment;
            }
        });
        // onPageSelected is not fired for the page shown when the adapter is set, so the starting
        // tab is coloured here by hand.
        selectTab(mViewPager.getCurrentItem());
        showHomeIfAsked(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        showHomeIfAsked(intent);
    }

    private void showHomeIfAsked(Intent intent) {
        if (intent.getBooleanExtra("showHome", false)) {
            // Jumps without animation; a missing extra counts as false and leaves the current page
            // as it is.
            mViewPager.setCurrentItem(0, false);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            // The tab at position is coloured violet and every other tab gets the default text
            // colour.
            mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.violet : R.color.defaultTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            // Tabs are matched by identity, and the clicked tab's index is also its page index.
            if (mTabs[i] == v) {
                mViewPager.setCurrentItem(i, false);
            }
        }
    }

    public ViewPager getViewPagerID() {
        return mViewPager;
    }

    public Fragment getTaskFragment() {
        // Null until the pager has instantiated page 2; it is returned as a plain Fragment, so
        // callers that need TaskProgressFragment members must cast it.
        return mTaskFragment;
    }
}
