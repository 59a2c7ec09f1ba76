/*
 * Shows the confirmation screen after a refund step. It reads a "time" and a "money" string from
 * the "bundle" extra of the launching intent, binds its views, and then fills in a deadline
 * sentence and an amount label. The back button closes the screen, and the bottom link opens
 * MainActivity with "showHome" set.
 */
package com.selveren.pcr.ui.activity.task.complete;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.QMUI.QMUIStatusBarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReceiveComplete extends BaseActivity {
    @BindView(R.id.rqf_toolbar)
    RqfToolbar rqf_toolbar;
    @BindView(R.id.tv_return_time)
    TextView tv_return_time;
    @BindView(R.id.tv_return_money)
    TextView tv_return_money;
    @BindView(R.id.tv_back_home_page)
    TextView tv_back_home_page;
    private String time;
    private Bundle bundle;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance asks to finish instead of staying on screen; the rest of onCreate
        // still runs.
        if (savedInstanceState != null) {
            ReceiveComplete.this.finish();
        }
        setContentView(R.layout.activity_recive_complete);
        // Binding must come before initToolbar and initViewData, because both read the bound view
        // fields.
        ButterKnife.bind(this);
        bundle = getIntent().getBundleExtra("bundle");
        time = bundle.getString("time");
        money = bundle.getString("money");
        initToolbar();
        initViewData();
        QMUIStatusBarHelper.translucent(this);
    }

    private void initToolbar() {
        rqf_toolbar.getBackButton().setOnClickListener(view -> ReceiveComplete.this.finish());

    }

    private void initViewData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // time is a count of seconds, and multiplying by 1000L gives the milliseconds Date
        // expects, so "60" becomes 60000 ms. A value that is not a decimal number makes parseLong
        // throw.
        String dates = format.format(new Date(Long.parseLong(time) * 1000L));
        tv_return_time.setText("商家预计在" + dates + "前确认返款（国家法定节假日和双休日顺延）");
        // Appends to whatever label the layout already shows: label text L with money "50" becomes
        // "L50元".
        tv_return_money.setText(tv_return_money.getText().toString() + money + "元");
        tv_back_home_page.setOnClickListener(view -> {
            Intent intent = new Intent(ReceiveComplete.this, MainActivity.class);
            intent.putExtra("showHome", true);
            startActivity(intent);
        });
    }

}
