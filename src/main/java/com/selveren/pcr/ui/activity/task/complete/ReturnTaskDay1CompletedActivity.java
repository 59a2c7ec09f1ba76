/*
 * Shows the screen after the first day of a two-day task. It reads the shared taskStatus from
 * DatasManager, formats the second-day start time with DateUtils.timedate, and builds one HTML
 * sentence whose wording depends on trade_type. The back button finishes the activity. The home
 * button is wired through the @OnClick binding and starts MainActivity with "showHome" set.
 */
package com.selveren.pcr.ui.activity.task.complete;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.QMUI.QMUIStatusBarHelper;
import com.selveren.pcr.utils.StringUtils;

/**
 * 返款任务第一天完成
 */
public class ReturnTaskDay1CompletedActivity extends BaseActivity {


    @BindView(R.id.rqf_toolbar)
    RqfToolbar rqfToolbar;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance asks to finish instead of staying on screen; onCreate still
        // continues.
        if (savedInstanceState != null) {
            ReturnTaskDay1CompletedActivity.this.finish();
        }
        setContentView(R.layout.activity_return_task_day1_complete);
        // Must run before initToolbar and initViewData, which use rqfToolbar and tvDesc.
        ButterKnife.bind(this);
        initToolbar();
        initViewData();
        QMUIStatusBarHelper.translucent(this);
    }

    /**
     * 设置导航栏
     */
    private void initToolbar() {
        rqfToolbar.getBackButton().setOnClickListener(view ->
                ReturnTaskDay1CompletedActivity.this.finish());

    }

    /**
     * 设置数据
     */
    private void initViewData() {
        String dateString = DateUtils.timedate(DatasManager.getInstance().taskStatus.getTwoday_st_time());
        String trade_type = DatasManager.getInstance().taskStatus.getTrade_type();
        String task_type = "";
        // Only trade_type "103" picks the 收藏 wording; every other value falls through to 关键词.
        if (StringUtils.isEquals("103", trade_type)) {
            task_type = "收藏";
        } else {
            task_type = "关键词";
        }
        // Html.fromHtml turns the font tag into a colour span, so only the date is shown
        // highlighted; the rest is plain text.
        tvDesc.setText(Html.fromHtml("第一天任务已完成，请在（<font color='#fa6414'>" + dateString
                + "</font>）后通过" + task_type + "找到任务商品，完成旺旺客服聊天并下单，下单完成后，" +
                "请回到平台，填写您的订单号和实际付款金额"));

    }

    @OnClick(R.id.tvBackHomePage)
    public void onViewClicked() {
        // Uses the same "showHome" extra as the other completion screens use for their home links.
        Intent intent = new Intent(ReturnTaskDay1CompletedActivity.this, MainActivity.class);
        intent.putExtra("showHome", true);
        startActivity(intent);
    }
}
