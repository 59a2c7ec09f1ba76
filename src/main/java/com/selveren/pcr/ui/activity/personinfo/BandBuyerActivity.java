/*
 * Opens one buyer-account slot. onCreate sets up the toolbar, then reads an optional BindingPDD
 * from the intent. It copies that into a ManagerPinduoduo and hands it to a fresh
 * BindPinduoduoFragment placed in the container. The toolbar is kept in a field and returned by
 * getBuyerToolbar to code holding this activity.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.os.Bundle;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.jsonobject.BindingPDD;
import com.selveren.pcr.bean.jsonobject.ManagerPinduoduo;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.fragment.bandacount.BindPinduoduoFragment;
import com.selveren.pcr.ui.widget.RqfToolbar;

/**
 * One buyer-account slot: hosts BindPinduoduoFragment, which shows the account's state and leads
 * to binding or editing it.
 */
public class BandBuyerActivity extends BaseActivity {
    /**
     * The slot's BindingPDD; absent or null for an empty slot.
     */
    public static final String EXTRA_BINDING = "bindingPDD";

    /**
     * Found once in onCreate; getBuyerToolbar returns null if called before that.
     */
    private RqfToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_buyer);
        mToolbar = findViewById(R.id.band_buyer_toolbar);
        mToolbar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        mToolbar.setBackButtonOnClickListener(v -> finish());

        // getSerializableExtra returns null when the extra is absent, which takes the empty-slot
        // path below.
        BindingPDD binding = (BindingPDD) getIntent().getSerializableExtra(EXTRA_BINDING);
        BindPinduoduoFragment fragment = new BindPinduoduoFragment();
        // Without an argument the fragment shows the unbound state.
        if (binding != null) {
            // Only the fields set below are copied; everything else in this ManagerPinduoduo keeps
            // its defaults.
            ManagerPinduoduo manager = new ManagerPinduoduo();
            manager.setBinding_id(binding.getBinding_id());
            manager.setBinding_name(binding.getBinding_name());
            manager.setFrozen_reasons(binding.getFrozen_reasons());
            manager.setStart_time(binding.getStart_time());
            manager.setEnd_time(binding.getEnd_time());
            // The home page counts "5" as frozen too; the fragment knows frozen only as "4".
            manager.setAccount_status("5".equals(binding.getBinding_status()) ? "4" : binding.getBinding_status());
            fragment.setArgument(manager);
        }
        // replace rather than add: if the activity is recreated, the restored fragment is swapped
        // out and the container holds only the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.band_buyer_container, fragment)
                .commit();
    }

    public RqfToolbar getBuyerToolbar() {
        return mToolbar;
    }
}
