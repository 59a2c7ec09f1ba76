/*
 * Shows the detail for one withdrawal account and picks the content fragment from the intent extra
 * "payway". The "isband" extra hides the warning row when true and shows it otherwise. A payway of
 * 1 puts BandUpmpFragment, given "name" and "accid", into the container; 3 puts
 * BindAlipayFragment, given only "name". For any other payway, including the default 0, no
 * fragment is added. getToolbar hands the bound toolbar to callers.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.fragment.bandacount.BandUpmpFragment;
import com.selveren.pcr.ui.fragment.bandacount.BindAlipayFragment;
import com.selveren.pcr.ui.widget.RqfToolbar;

/**
 * Description:提现详情根据payway进行判断
 */
public class WithCashDetailActivity  extends BaseActivity {
    @BindView(R.id.banddetail_toolbar)
    RqfToolbar mToolbar;
    @BindView(R.id.ll_warning)LinearLayout llWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_cash_detail);
        ButterKnife.bind(this);
        initToobar();
        boolean isband;
        String accid;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A missing extra defaults to 0, which matches case 0 and leaves the container empty.
        int payway = getIntent().getIntExtra("payway", 0);
        // A missing extra counts as not bound, so the warning row is shown.
        isband = getIntent().getBooleanExtra("isband", false);
        accid = getIntent().getStringExtra("accid");
        if (isband){
            llWarning.setVisibility(View.GONE);
        }else{
            llWarning.setVisibility(View.VISIBLE);
        }
        // Only payways 1 and 3 commit the transaction; every other value leaves it uncommitted.
        switch (payway) {
                case 0:
                    break;
                case 1:
                    String name = getIntent().getStringExtra("name");
                    BandUpmpFragment bandUpmpFragment = new BandUpmpFragment();
                    bandUpmpFragment.setArgument(name);
                    bandUpmpFragment.setAccountid(accid);
                    // Replacing rather than adding means any fragment already in the container is
                    // removed first.
                    fragmentTransaction.replace(R.id.activity_with_cash_detail, bandUpmpFragment).commit();
                    break;
                case 3:
                    String name_alipay = getIntent().getStringExtra("name");
                    BindAlipayFragment bindAlipayFragment = new BindAlipayFragment();
                    bindAlipayFragment.setArgument(name_alipay);
                    // Unlike case 1, accid is not passed to this fragment.
                    fragmentTransaction.replace(R.id.activity_with_cash_detail, bindAlipayFragment).commit();
                    break;

            }
    }
    private void initToobar(){
        // The back button only finishes this activity.
        mToolbar.getBackButton().setOnClickListener(v -> {
            finish();
        });

    }

    public RqfToolbar getToolbar() {
        return mToolbar;
    }
}
