/*
 * Shows the details of one withdrawal task. onCreate binds the views, wires the two record links
 * and the toolbar, and reads a task bean and a withdrawal bean from the intent extras. onStart
 * then fills the views from those beans each time the screen becomes visible. The two beans may be
 * null independently: the task bean drives the order fields, and the withdrawal bean drives the
 * amount and the status. Neither bean is reassigned after onCreate.
 */
package com.selveren.pcr.ui.activity.records;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.DrawInfoBean;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.StringUtils;

/*
任务详情界面
 */
public class MissionDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mission_toolbar)
    RqfToolbar missionToolbar;                           //标题栏
    @BindView(R.id.mission_state)
    TextView missionState;                               //任务状态
    @BindView(R.id.mission_detail_money)
    TextView missionDetailMoney;                         //返款金额
    @BindView(R.id.mission_detail_fd)
    TextView missionDetailFd;                            //反点金额
    @BindView(R.id.look_capital_record)
    TextView lookCapitalRecord;                          //跳转到本金充值记录
    @BindView(R.id.look_commision_record)
    TextView lookCommisionRecord;                        //跳转到佣金领取记录
    @BindView(R.id.mission_completetime)
    TextView getMissionTime;                             //接手时间
    @BindView(R.id.mission_id)
    TextView missionId;                                  //订单号
    @BindView(R.id.item_missiontb_id)
    TextView storeName;                                  //店铺名称
    @BindView(R.id.iv_mission_item)
    ImageView ivMissionDetail;                           //返款的任务图片
    @BindView(R.id.mission_name)
    TextView tvMissionName;                              //返款的任务名称
    @BindView(R.id.tv_size)
    TextView colorDesc;                                       //返款的颜色和尺码
    @BindView(R.id.tv_buy_num)
    TextView countDesc;
    @BindView(R.id.mission_money)
    TextView payForMoney;                             //实付

    /**
     * The task item from extra "withdrawInfo". When it is null, the order text views are blanked
     * in loadNetData.
     */
    private DrawInfoBean.ResDataBean.DataBean info;
    /**
     * The withdrawal record from extra "drawinfo". It supplies the withdrawal amount and the
     * status text.
     */
    private DrawInfoBean.ResDataBean.WithdrawalBean drawinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_detail);
        // Binding must come before the listeners below, because the view fields stay null until
        // bind fills them.
        ButterKnife.bind(this);

        lookCapitalRecord.setOnClickListener(this);
        lookCommisionRecord.setOnClickListener(this);

        // getExtras() gives null for an intent with no extras, so this screen must be started with
        // extras. A key that is absent only yields a null bean.
        info = (DrawInfoBean.ResDataBean.DataBean) getIntent().getExtras().getSerializable("withdrawInfo");
        drawinfo = (DrawInfoBean.ResDataBean.WithdrawalBean) getIntent().getExtras().getSerializable("drawinfo");
        initToolbar();
    }

    /*
    toolbar
     */
    private void initToolbar() {
        missionToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        missionToolbar.setTitle("任务详情");
        missionToolbar.getBackButton().setOnClickListener(view -> finish());
        // Opens MainActivity without calling finish, so this screen is not closed by that button.
        missionToolbar.getMoreButton().setOnClickListener(view -> startActivity(new Intent(MissionDetailActivity.this, MainActivity.class)));
    }

    @Override
    public void onClick(View view) {
        // Both links open CapitalRecordActivity and differ only in the "select" extra (0 or 3),
        // which that activity reads.
        switch (view.getId()) {
            case R.id.look_capital_record://本金充值
                Intent intent = new Intent(MissionDetailActivity.this, CapitalRecordActivity.class);
                intent.putExtra("select", 0);
                startActivity(intent);
                break;
            case R.id.look_commision_record://佣金领取
                Intent intent1 = new Intent(MissionDetailActivity.this, CapitalRecordActivity.class);
                intent1.putExtra("select", 3);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate refills the views from the same beans whenever
        // the screen returns to the foreground.
        loadNetData();
    }

    /**
     * 加载 info 数据
     */
    private void loadNetData() {
        if (info != null) {
            // Size and item count are shown only as a pair. If either one is empty, both views are
            // cleared.
            if (!StringUtils.isEmpty(info.getSize()) && !StringUtils.isEmpty(info.getItem_number())) {
                colorDesc.setText(info.getSize());
                countDesc.setText(info.getItem_number());
            } else {
                colorDesc.setText("");
                countDesc.setText("");
            }
            // The amount comes from drawinfo, not from info, so it is blank whenever drawinfo is
            // null, even when info is present.
            missionDetailMoney.setText(drawinfo == null ? "" : drawinfo.getWithdrawal_amount());
            missionId.setText(info.getOrder_sn());
            missionDetailFd.setText(info.getTrade_points());
            tvMissionName.setText(info.getItem_title());
            payForMoney.setText(info.getOrder_amount());
            String shop_name = info.getShop_name();
            // Keeps the first and last character and puts two asterisks in place of everything
            // between, e.g. "Abcdef" becomes "A**f". A two-character name "Ab" gets them inserted,
            // giving "A**b". A name of one character or none is shown as it is, as in the list.
            StringBuilder builder = new StringBuilder(shop_name);
            if (shop_name.length() > 1)
                builder.replace(1, shop_name.length() - 1, "**");
            storeName.setText(builder);
            // The image URI is Constant.IMAGE_URL with the item's img_url appended.
            ivMissionDetail.setImageURI(Uri.parse(String.valueOf(Constant.IMAGE_URL + info.getImg_url())));
            // When created_time is empty the time view is left untouched here. It is cleared below
            // only if drawinfo is also null.
            if (!StringUtils.isEmpty(info.getCreated_time())) {
                String created_time = info.getCreated_time();
                getMissionTime.setText("接手时间：" + DateUtils.timedate(created_time));
            }
        } else {
            // This branch resets the text views but not the image. The accept time is reset only
            // in the drawinfo-null branch.
            missionDetailMoney.setText("");
            missionId.setText("");
            missionDetailFd.setText("");
            tvMissionName.setText("");
            payForMoney.setText("");
            storeName.setText("");
            colorDesc.setText("");
            countDesc.setText("");
        }
        if (drawinfo != null) {
            /**
             * 提现状态(0-已提交,1-已审核,2-已提现,3-提现失败)
             */
            String withdrawal_status = drawinfo.getWithdrawal_status();
            // Status strings other than "0" to "3" match no case and leave missionState with its
            // previous text.
            switch (withdrawal_status) {
                case "0":
                    missionState.setText("已提交,待审核");
                    break;
                case "1":
                    missionState.setText("已审核,待退款");
                    break;
                case "2":
                    missionState.setText("提现成功");
                    break;
                case "3":
                    missionState.setText("提现失败");
                    break;
            }
        } else {
            missionState.setText("");
            // The accept time is cleared based on drawinfo, not info. With info present but
            // drawinfo null, a time written above is blanked here.
            getMissionTime.setText("");
        }
    }
}
