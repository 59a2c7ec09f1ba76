/*
 * Binds one funds-record row to a withdrawal record. It shows either "today" with a clock time or
 * a weekday with a date, then the amount, the description, and a status label and colour chosen
 * from the status code. Tapping the row opens the withdrawal detail screen with the withdrawal id.
 * A long press on a status "0" row asks for confirmation, then posts a cancel request with the
 * logged-in user's id and shows the server's message as a toast. The record is kept in a field, so
 * the listeners act on the record bound last.
 */
package com.selveren.pcr.ui.adapter.records;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.capitalbean.TradePoint;
import com.selveren.pcr.bean.capitalbean.WithDrawalMode;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.RenqifuApplication;
import com.selveren.pcr.manager.AppManager;
import com.selveren.pcr.netwrok.NewSpotCallBack;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.ui.activity.records.WithdrawDetailActivity;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 *   资金记录ListView这个位置的子布局加载一个View与设置View内对应的数据
 */
class CapitalViewHolder extends BaseListViewHolder {

    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Holds the record from the last bindData call; the click listener, the long-press listener
     * and confirmCancel all read it when they run, not when they were set.
     */
    private WithDrawalMode.ResDataBean.DataBean dataBean;
    @Override
    protected View initHolderView() {
        // Inflated with the application context and no parent, so holderView.getContext() later
        // returns the application context.
        return View.inflate(RenqifuApplication.getAppContext(), R.layout.item_record_capital, null);
    }

    @Override
    public void bindData(Object object) {
        dataBean = (WithDrawalMode.ResDataBean.DataBean) object;

        LinearLayout ll = (LinearLayout) holderView.findViewById(R.id.ll_capital);
        TextView capitalDate = (TextView) holderView.findViewById(R.id.capital_date);
        TextView capitalMoney = (TextView) holderView.findViewById(R.id.capital_money);
        TextView capitalTime = (TextView) holderView.findViewById(R.id.capital_time);
        TextView handleState = (TextView) holderView.findViewById(R.id.tv_handle_state);//正在审核中等状态
        TextView capitalDesc = (TextView) holderView.findViewById(R.id.tv_capital_desc);//详情
        capitalDesc.setTextColor(holderView.getContext().getResources().getColor(R.color.gray_text_color));
        capitalDate.setTextColor(holderView.getContext().getResources().getColor(R.color.gray_text_color));
        capitalTime.setTextColor(holderView.getContext().getResources().getColor(R.color.gray_text_color));
        // Current time in seconds, as a string, to match the form of add_time passed to the same
        // formatter.
        String date = DateUtils.timethis(String.valueOf(System.currentTimeMillis()/1000));
        String addTime = DateUtils.timethis(dataBean.getAdd_time());
        String day = DateUtils.changeweekOne(DateUtils.timeStamp2Date(dataBean.getAdd_time()));
        // Only the first 11 characters of both formatted strings are compared, so the formatter
        // must return at least 11 characters or substring throws. A match shows "today" with the
        // minutes form; otherwise the row shows the weekday and the month form.
        if(addTime.substring(0,11).contains(date.substring(0,11))){
            capitalDate.setText("今日");
            capitalTime.setText(DateUtils.timeMinutes(dataBean.getAdd_time()));
        }else{
            capitalDate.setText(day);
            capitalTime.setText(DateUtils.timeMouth(dataBean.getAdd_time()));
        }
        // Set before the switch, so unknown codes still show the description; most cases then set
        // the same text again.
        capitalDesc.setText(dataBean.getWithdrawal_desc());
        capitalMoney.setText(dataBean.getUser_amount());
        String withdrawalStatus = dataBean.getWithdrawal_status();
        // An empty status, or any code outside "0" to "6", sets no label or colour and leaves the
        // row's enabled state as it was.
        if (!StringUtils.isEmpty(withdrawalStatus)) {
            switch (withdrawalStatus) {
                case "0":
                    ll.setEnabled(true);
                    handleState.setText(R.string.submit_audit);
                    handleState.setTextColor(holderView.getContext().getResources().getColor(R.color.yellow_account_checking));
                    break;
                case "1":
                    ll.setEnabled(true);
                    handleState.setText(R.string.audited);
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    handleState.setTextColor(holderView.getContext().getResources().getColor(R.color.yellow_account_checking));
                    break;
                case "2":
                    ll.setEnabled(true);
                    handleState.setText(R.string.transfer_success);
                    handleState.setTextColor(holderView.getContext().getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case "3":
                    // Status "3" is the only code that disables the row layout. A disabled view
                    // delivers no touch clicks or long presses, so such a row neither opens its
                    // detail nor offers a cancel.
                    ll.setEnabled(false);
                    handleState.setText(R.string.audit_failure);
                    handleState.setTextColor(holderView.getContext().getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case "4":
                    ll.setEnabled(true);
                    handleState.setText(R.string.waiting_transfer);
                    handleState.setTextColor(holderView.getContext().getResources().getColor(R.color.yellow_account_checking));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case "5":
                    ll.setEnabled(true);
                    handleState.setText(R.string.refund_failed);
                    handleState.setTextColor(holderView.getContext().getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case "6":
                    ll.setEnabled(true);
                    handleState.setText(R.string.revocation);
                    handleState.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
            }
        }
        // dataBean is read at tap time, so the id sent is that of the record bound last.
        ll.setOnClickListener(
                (v)->{
                    Intent intent = new Intent(holderView.getContext(), WithdrawDetailActivity.class);
                    // The context here is the application context, and starting an activity from a
                    // non-activity context requires the new-task flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The detail screen receives the withdrawal id under the key "withdraw".
                    intent.putExtra("withdraw",dataBean.getWithdrawal_id());
                    holderView.getContext().startActivity(intent);
                }
        );
        // A withdrawal still under review can be cancelled: a long press asks first.
        ll.setOnLongClickListener(v -> {
            // The status is checked at press time; returning false leaves the press unconsumed and
            // shows no dialog.
            if (!"0".equals(dataBean.getWithdrawal_status())) {
                return false;
            }
            // A dialog needs an activity window, so it is built on the activity AppManager reports
            // as current rather than on the row's application context.
            new CustomDialog.Builder(AppManager.getAppManager().currentActivity()).setMessage("确定撤销这笔提现吗？")
                    .setPositiveButton("撤销", (dialog, which) -> confirmCancel())
                    .setNegativeButton("取消", null).create(1.25f).show();
            return true;
        });

    }

    private void confirmCancel() {
        // Parameters start from the helper's getParams map, then gain the user's id and the bound
        // record's withdrawal id.
        HashMap params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("withdrawal_id", dataBean.getWithdrawal_id());
        okHttpHelper.post(Constant.BASE_URL + "member/deposit_cancel", params, new NewSpotCallBack<TradePoint>(holderView.getContext()) {
            @Override
            public void onSuccess(Response response, TradePoint tradePoint) {
                // The base callback's handling runs first, before the message is shown.
                super.onSuccess(response, tradePoint);
                // Every branch shows the server's result message; nothing here changes the record
                // or the list.
                if(tradePoint.getResBusCode().equals("0001")){
                    if(tradePoint.getResData()!=null){
                        RunUIToastUtils.setToast(tradePoint.getResultMessage());
                    }else{
                        RunUIToastUtils.setToast(tradePoint.getResultMessage());
                    }
                }else{
                    RunUIToastUtils.setToast(tradePoint.getResultMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any request failure shows a fixed failure toast instead of a server message.
                RunUIToastUtils.setToast("操作失败");
            }
        });
    }
}
