/*
 * Shows a withdrawal screen with two tabs that swap two fragments inside withdraw_content. The
 * "selectFB" intent extra picks the starting tab: 1 selects the right one, and any other value
 * selects the left one. Both fragments are created once in onCreate, and every tab switch reuses
 * them. Getters hand those instances and the left button to other code. A guide image steps
 * through two drawables on tap and then hides; it shows only when DisplayUtils.isFirstEnter
 * reports a first entry, and setGuided is then called with the same key.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.fragment.withdraw.FragmentBenjin;
import com.selveren.pcr.ui.fragment.withdraw.FragmentFudian;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DisplayUtils;

import java.util.ArrayList;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.iv_guid)
    ImageView iv_guid;

    @BindView(R.id.withdraw_toolbar)
    RqfToolbar mToolBar;

    @BindView(R.id.withdraw_radiobt1)
    RadioButton mRadioButtonLeft;

    @BindView(R.id.withdraw_radiobt2)
    RadioButton mRadioButtonRight;

    private FragmentManager manager;
    private FragmentFudian fragmentFudian;
    private FragmentBenjin fragmentBenjin;
    /**
     * Index in gimages of the next guide image to show; it starts at 1 because initToolBar already
     * shows image 0.
     */
    private int clicktime = 1;
    private ArrayList<Integer> gimages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);

        manager = getSupportFragmentManager();
        // fragment
        fragmentFudian = new FragmentFudian();
        fragmentBenjin = new FragmentBenjin();
        // The default of 0 applies when the extra is missing, so only an explicit 1 opens the
        // right-hand fragment.
        int selectFB = getIntent().getIntExtra("selectFB", 0);
        if (selectFB != 1) {

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.withdraw_content, fragmentBenjin);
            transaction.commit();
            // This runs before initRadioButton adds the click listeners, and setChecked fires no
            // OnClickListener, so no second replace happens here.
            mRadioButtonLeft.setChecked(true);
        } else {

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.withdraw_content, fragmentFudian);
            transaction.commit();
            mRadioButtonRight.setChecked(true);
        }

        initToolBar();
        initRadioButton();

    }

    private void initRadioButton() {
        // 选择Fragment 绑定按钮点击事件
        mRadioButtonLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each switch replaces the container with the same instance built in onCreate, so
                // its fields persist across tab changes.
                manager.beginTransaction().replace(R.id.withdraw_content, fragmentBenjin).commit();
            }
        });

        mRadioButtonRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                manager.beginTransaction().replace(R.id.withdraw_content, fragmentFudian).commit();
            }
        });


    }

    private void initToolBar() {
        gimages = new ArrayList<>();
        gimages.add(R.drawable.guide_cash1);
        gimages.add(R.drawable.guide_cash2);
        iv_guid.setImageResource(gimages.get(0));
        // The result is also stored in the shared static Constant.isFirstDRAW, where other code
        // can read it.
        Constant.isFirstDRAW = DisplayUtils.isFirstEnter(WithdrawActivity.this, "WithdrawActivity");
        if (Constant.isFirstDRAW) {
            iv_guid.setVisibility(View.VISIBLE);
            DisplayUtils.setGuided(WithdrawActivity.this, "WithdrawActivity");
        } else {
            iv_guid.setVisibility(View.GONE);
        }

        iv_guid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first tap shows gimages[1] and sets clicktime to 2, and any later tap
                // hides the image; clicktime is never reset.
                if (clicktime == 1) {
                    iv_guid.setImageResource(gimages.get(clicktime));
                    clicktime++;
                } else {
                    iv_guid.setVisibility(View.GONE);
                }
            }
        });

        mToolBar.getBackButton().setOnClickListener(v -> finish());
        // Context.getDrawable(int) needs API 21, so on older devices the more button keeps its
        // default image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolBar.getMoreButton().setImageDrawable(WithdrawActivity.this.getDrawable(R.mipmap.withdrawhome));
        }
    }


    /**
     * Returns the instance created in onCreate, or null if onCreate has not run yet.
     */
    public FragmentBenjin getFragmentBenjin() {
        return fragmentBenjin;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same instance the right button shows; it is null before onCreate.
     */
    public FragmentFudian getFragmentFudian() {
        return fragmentFudian;
    }

    /**
     * Exposes the left radio button, which onCreate checks unless selectFB is 1.
     */
    public RadioButton getFragmentBenjinBtn() {
        return mRadioButtonLeft;
    }
}
