/*
 * Shows capital records as a fixed tab strip over a ViewPager, with one page per entry in title,
 * and picks the start page from the "select" extra. The adapter builds fragments by position and
 * keeps the first two in a SparseArray, so getCapitalFragment and getWithDrawFragment can return
 * them. The other pages are not stored. After setup, the toolbar and tab heights are measured into
 * static fields. Tab widths are adjusted later by a TabWidthRunnable posted to the tab strip.
 */
package com.selveren.pcr.ui.activity.records;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.ui.fragment.capital.CapitalFragment;
import com.selveren.pcr.ui.fragment.capital.CommitFragment;
import com.selveren.pcr.ui.fragment.capital.PointFragment;
import com.selveren.pcr.ui.fragment.capital.RefundsFragment;
import com.selveren.pcr.ui.fragment.capital.WithDrawFragment;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class CapitalRecordActivity extends BaseActivity {
    public static final int SERVICES_ONE = 0;
    public static final int SERVICES_TEO = 1;
    public static final int SERVICES_THREE = 2;
    public static final int SERVICES_FOUR = 3;
    public static final int SERVICES_FIVE = 4;
    RqfToolbar recordToolbar;
    ViewPager vpRecord;
    protected FragmentStatePagerAdapter adapter;
    /**
     * The title array sets both the page count in getCount and each tab's label.
     */
    String title[] = {"本金记录", "提现记录", "符点记录", "佣金记录"};

    private int select;
    /**
     * These are static, so the values from the latest onCreate are shared with any code that reads
     * them.
     */
    public static int toolbarHeight;
    public static int tabheight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_record);
        select = getIntent().getIntExtra("select", 0);
        vpRecord = findViewById(R.id.vp_record);
        recordToolbar = findViewById(R.id.record_toolbar);

        TabLayout tabLayout = findViewById(R.id.tab_record);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Created before the adapter exists, because getItem writes into it.
        map = new SparseArray<>();


        initToolbar();

        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each call builds a new fragment and writes it to the shared fragment field. Only
                // positions 0 and 1 are also kept in map.
                switch (position) {
                    case SERVICES_ONE:
                        fragment = new CapitalFragment();
                        // getCapitalFragment returns null until the pager has asked for page 0.
                        map.put(0, fragment);
                        break;
                    case SERVICES_TEO:
                        fragment = new WithDrawFragment();
                        map.put(1, fragment);
                        break;
                    case SERVICES_THREE:
                        fragment = new PointFragment();
                        break;
                    case SERVICES_FOUR:
                        fragment = new CommitFragment();
                        break;
                    case SERVICES_FIVE:
                        fragment = new RefundsFragment();
                        break;
                }
                return fragment;
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        };
        vpRecord.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpRecord);
        // A limit equal to the page count keeps every page within range of whichever page is
        // selected.
        vpRecord.setOffscreenPageLimit(title.length);

        setPageSelect();
        // measure(0, 0) passes UNSPECIFIED specs, so these are content heights taken before
        // layout.
        recordToolbar.measure(0, 0);
        tabLayout.measure(0, 0);
        // The width change is posted rather than run now, so it happens after the tab strip has
        // its views.
        setTabWidth(tabLayout);
        toolbarHeight = recordToolbar.getMeasuredHeight();
        tabheight = tabLayout.getMeasuredHeight();
    }

    private void initToolbar() {
        recordToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        recordToolbar.setTitle("资金记录");
        recordToolbar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        recordToolbar.getBackButton().setOnClickListener(view -> finish());
        // Opens MainActivity with showHome set to true; this activity is not finished.
        recordToolbar.getMoreButton().setOnClickListener(view -> {
            //home
            Intent intent = new Intent(CapitalRecordActivity.this, MainActivity.class);
            intent.putExtra("showHome", true);
            startActivity(intent);

        });
    }

    private void setPageSelect() {
        // Trace: select 2 opens page 1, select 3 opens page 3, and 0, 1 or a missing extra open
        // page 0. No select value leads to page 2.
        switch (select) {
            case SERVICES_THREE:
                vpRecord.setCurrentItem(1);
                break;
            case SERVICES_FOUR:
                vpRecord.setCurrentItem(3);
                break;
            default:
                vpRecord.setCurrentItem(0);
        }
    }


    public void setTabWidth(final TabLayout tabLayout) {
        tabLayout.post(new TabWidthRunnable(this, tabLayout));
    }


    public CapitalFragment getCapitalFragment() {
        return (CapitalFragment) map.get(0);
    }

    public WithDrawFragment getWithDrawFragment() {
        return (WithDrawFragment) map.get(1);
    }

    /**
     * Holds only positions 0 and 1, filled by getItem.
     */
    private SparseArray<BaseFragment> map;
    BaseFragment fragment = null;

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }
}
