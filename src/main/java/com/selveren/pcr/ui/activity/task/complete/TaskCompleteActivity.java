/*
 * Shows the summary after a task is done. It takes "deal_time" in seconds from the intent, binds
 * its views, and fills in a review deadline plus the order number, advance amount and commission
 * from DatasManager's shared taskStatus. A copy link puts the order number on the clipboard and
 * shows a toast hint. The back button finishes the activity, and the bottom link opens
 * MainActivity with "showHome".
 */
package com.selveren.pcr.ui.activity.task.complete;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.QMUI.QMUIStatusBarHelper;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 任务完成页面
 */
public class TaskCompleteActivity extends BaseActivity {
    @BindView(R.id.rqf_toolbar)
    RqfToolbar rqf_toolbar;

    @BindView(R.id.tv_task_no)
    TextView tv_task_no;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_verity_time)
    TextView tv_verity_time;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_commission)
    TextView tv_commission;
    @BindView(R.id.tv_back_home_page)
    TextView tv_back_home_page;

    /**
     * Seconds since the epoch as a string; it stays null when the intent lacks the extra, until
     * initViewData fills in a default.
     */
    String deal_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance asks to finish, but the rest of onCreate still runs.
        if (savedInstanceState != null) {
            TaskCompleteActivity.this.finish();
        }
        deal_time = getIntent().getStringExtra("deal_time");
        setContentView(R.layout.activity_task_complete);
        // Must precede initToolbar and initViewData, which use the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initViewData();
        QMUIStatusBarHelper.translucent(this);
    }

    /**
     * 设置导航栏
     */
    private void initToolbar() {
        rqf_toolbar.getBackButton().setOnClickListener(view ->
                TaskCompleteActivity.this.finish());
        tv_back_home_page.setOnClickListener(view -> {
            Intent intent = new Intent(TaskCompleteActivity.this, MainActivity.class);
            intent.putExtra("showHome", true);
            startActivity(intent);
        });
    }

    /**
     * 设置数据
     */
    private void initViewData() {
        if (StringUtils.isEmpty(deal_time)) {
            // With no deal_time, the deadline defaults to one day from now. The arithmetic runs
            // before + "", so the result is a number string; for example, a clock of 1,000,000 ms
            // gives 1000 + 86400 = "87400".
            deal_time = System.currentTimeMillis() / 1000 + (24 * 60 * 60) + "";
        }
        // The pattern ends in 前, so the formatted text reads as a "before" deadline.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm前");
        String dates = format.format(new Date(Long.parseLong(deal_time) * 1000L));
        // Appends the date to the layout's existing label text instead of replacing it.
        tv_verity_time.setText(tv_verity_time.getText().toString() + dates);
        tv_task_no.setText(String.format("任务编号：" + DatasManager.getInstance().taskStatus.getOrder_sn()));
        tv_pay.setText("垫付本金：" + DatasManager.getInstance().taskStatus.getOrder_amount() + "元");
        tv_commission.setText("获得佣金：" + DatasManager.getInstance().taskStatus.getTrade_points() + "符点");
        tv_copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads order_sn at click time, so it copies whatever taskStatus holds then, not what
            // it held at setup.
            clipboardManager.setText(DatasManager.getInstance().taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
        });
    }
}
