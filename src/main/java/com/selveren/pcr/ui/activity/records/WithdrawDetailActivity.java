/*
 * Shows one withdrawal record. The activity reads a withdrawal id from its launching intent and
 * posts it, with the current user's id, to the withdrawal detail endpoint. From the reply it fills
 * in the amount, status, serial, entry count and date. The reply's withdrawal and resData objects
 * are kept in fields shared by the network callback and the detail-row tap handler, which forwards
 * both to MissionListctivity. Because that handler is installed in onCreate before loading starts,
 * it must tolerate those fields still being null.
 */
package com.selveren.pcr.ui.activity.records;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.DrawInfoBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class WithdrawDetailActivity extends BaseActivity {
    @BindView(R.id.withdraw_detail_toolBar)
    RqfToolbar mToolBar;
    @BindView(R.id.ll_detail)
    RelativeLayout llDetail;
    @BindView(R.id.withdraw_record_detail_money)
    TextView withdrawRecordDetailMoney;
    @BindView(R.id.info_states)
    TextView infoStates;
    @BindView(R.id.withdraw_record_detail_waterNumber)
    TextView withdrawRecordDetailWaterNumber;
    @BindView(R.id.withdraw_record_detail_numbers)
    TextView withdrawRecordDetailNumbers;
    @BindView(R.id.withdraw_record_detail_ways)
    TextView withdrawRecordDetailWays;
    @BindView(R.id.withdraw_record_detail_date)
    TextView withdrawRecordDetailDate;
    private String withdrawid;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Assigned each time loadData runs and kept so onDestroy can clear it.
     */
    private SpotsCallBack<DrawInfoBean> callBack;
    /**
     * Set only from a reply with code 0001 that carries resData; it stays null until then, and the
     * row tap checks it.
     */
    private DrawInfoBean.ResDataBean.WithdrawalBean withdrawal;
    private DrawInfoBean.ResDataBean resData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);
        initToolBar();
        // The tap listener is installed before the data arrives; a tap before it has arrived does
        // nothing.
        initView();
        // The id comes from the "withdraw" string extra and is sent as withdrawal_id without any
        // checks.
        withdrawid = this.getIntent().getStringExtra("withdraw");
        loadData(withdrawid);
    }

    private void initView() {
        llDetail.setOnClickListener(view -> {
            if (withdrawal == null)
                return;
            // Both reply objects go to the next screen as Serializable extras, under
            // "withdrawbean" and "info".
            Intent intent = new Intent(WithdrawDetailActivity.this, MissionListctivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("withdrawbean", resData);
            intent.putExtras(bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("info", withdrawal);
            // putExtras merges each bundle into the intent's extras, so this second call adds
            // "info" alongside "withdrawbean" rather than replacing it.
            intent.putExtras(bundle1);
            startActivity(intent);
        });
    }

    private void initToolBar() {
        mToolBar.getBackButton().setOnClickListener(view -> finish());
        // The more button shows the withdrawhome icon and is made visible; tapping it starts
        // MainActivity on top of this screen.
        mToolBar.getMoreButton().setImageDrawable(getResources().getDrawable(R.mipmap.withdrawhome));
        mToolBar.showMoreView();
        mToolBar.setMoreButtonOnClickListener(view -> startActivity(new Intent(WithdrawDetailActivity.this,MainActivity.class)));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    private void loadData(String id) {
        // Starts from the helper's base params and adds the two keys this endpoint reads.
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("withdrawal_id", id);
        params.put("user_id",DatasManager.getInstance().getUser().getUser_id());
        callBack = new SpotsCallBack<DrawInfoBean>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, DrawInfoBean drawInfoBean) {
                if (drawInfoBean != null) {
                    // The emptiness check runs first, so equals is never called on a null code.
                    if (!StringUtils.isEmpty(drawInfoBean.getResBusCode())&&drawInfoBean.getResBusCode().equals("0001")) {
                        if (drawInfoBean.getResData() != null) {
                            // The fields are assigned before the work is posted to the UI thread,
                            // so the row handler can see them once this branch runs.
                            resData = drawInfoBean.getResData();
                            withdrawal = drawInfoBean.getResData().getWithdrawal();
                            runOnUiThread(() -> {
                                // A reply lacking the withdrawal or its data list is treated as
                                // bad: the row listener is removed so taps do nothing, and the
                                // server-data error dialog is shown instead of filling the views.
                                if (withdrawal == null || resData == null || resData.getData()==null) {
                                    llDetail.setOnClickListener(null);
                                    CustomDialogUtils.getInstance()
                                            .setDialogMessage("服务器数据异常，请联系客服")
                                            .setDialogType(WithdrawDetailActivity.this, 132)
                                            .builds(1.5f, true);
                                } else {
                                    withdrawRecordDetailMoney.setText(withdrawal.getWithdrawal_amount());
                                    // A null or empty status skips the switch. A code outside 0–6
                                    // matches no case, so the label keeps its earlier text. States
                                    // 0, 1 and 4 are drawn orangered, and states 2, 3, 5 and 6
                                    // gray; for example, "4" shows the bank-pending text in
                                    // orangered.
                                    String status = withdrawal.getWithdrawal_status();
                                    if (!StringUtils.isEmpty(status)) {
                                        //[0,待审核; 1,已审核,待退款; 2,已退款; 3,已取消; 4, 提现银行,待返回;5, 银行返回失败; 6, 已撤销]
                                        switch (status) {
                                            case "0":
                                                //待审核
                                                infoStates.setText("待审核");
                                                infoStates.setTextColor(getResources().getColor(R.color.orangered));
                                                break;
                                            case "1":
                                                //待退款
                                                infoStates.setText("已审核,待退款");
                                                infoStates.setTextColor(getResources().getColor(R.color.orangered));
                                                break;
                                            case "2":
                                                //已退款
                                                infoStates.setText("已退款");
                                                infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                                break;
                                            case "3":
                                                //已取消
                                                infoStates.setText("已取消");
                                                infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                                break;
                                            case "4":
                                                //提现银行,待返回
                                                infoStates.setText("提现银行,待返回");
                                                infoStates.setTextColor(getResources().getColor(R.color.orangered));
                                                break;
                                            case "5":
                                                //银行返回失败
                                                infoStates.setText("银行返回失败");
                                                infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                                break;
                                            case "6":
                                                //已撤销
                                                infoStates.setText(getString(R.string.revocation));
                                                infoStates.setTextColor(getResources().getColor(R.color.gray_text_color));
                                                break;
                                        }
                                    }
                                    withdrawRecordDetailWaterNumber.setText(withdrawal.getWithdrawal_sn());
                                    // The count label shows the size of the data list: three
                                    // entries show "3", and an empty list shows "0".
                                    List<DrawInfoBean.ResDataBean.DataBean> data = resData.getData();
                                    if (data != null && data.size() >=0) {
                                        withdrawRecordDetailNumbers.setText(String.valueOf(data.size()));
                                    }
                                    // The date is formatted through DateUtils.timedate only when
                                    // add_time is non-empty; otherwise the label keeps its layout
                                    // text.
                                    if (!StringUtils.isEmpty(withdrawal.getAdd_time())) {
                                        withdrawRecordDetailDate.setText(DateUtils.timedate(withdrawal.getAdd_time()));
                                    }
                                }
                            });
                        } else {
                            // A 0001 reply with no resData shows the load-error toast and leaves
                            // the views untouched.
                            RunUIToastUtils.setToast(R.string.loadError);
                        }
                    }  else if (!StringUtils.isEmpty(drawInfoBean.getResBusCode())&&drawInfoBean.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance()
                                .setDialogMessage(getString(R.string.sameuserlogin))
                                .setDialogType(WithdrawDetailActivity.this, 134)
                                .builds(1.5f, true);
                    }  else if (!StringUtils.isEmpty(drawInfoBean.getResBusMessage())) {
                        RunUIToastUtils.setToast(drawInfoBean.getResBusMessage());
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A network failure shows only a toast. The views keep their initial contents, and
                // the row stays inert because withdrawal remains null.
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        // Sends the request to BASE_URL plus the withdrawal deposit detail path, with the callback
        // built above handling the reply.
        okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_deposit_detail", params, callBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's reference to the callback.
        if (callBack != null) {
            callBack = null;
        }
    }
}
