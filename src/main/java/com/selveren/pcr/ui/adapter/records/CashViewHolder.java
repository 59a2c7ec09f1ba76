/*
 * Binds one withdrawal record to a funds-record row: date and time in the "today" or weekday form,
 * amount, description, and a status label and colour. A long press on a status "0" row opens a
 * confirmation dialog, whose positive button posts a cancel request. When the server returns a
 * non-empty withdrawal sum, the sum is posted on EventBus and stored on the current user. A second
 * event then carries the withdrawal id, the record is marked "6", and the activity's cash adapter
 * is refreshed. The current activity must be a CapitalRecordActivity whenever a row is bound.
 */
package com.selveren.pcr.ui.adapter.records;

import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.capitalbean.TradePoint;
import com.selveren.pcr.bean.capitalbean.WithDrawalMode;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.RenqifuApplication;
import com.selveren.pcr.evenbus.FDEvent;
import com.selveren.pcr.evenbus.TranEvent;
import com.selveren.pcr.manager.AppManager;
import com.selveren.pcr.netwrok.NewSpotCallBack;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.ui.activity.records.CapitalRecordActivity;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Response;

/**
 * This binds withdrawal rows. Unlike CapitalViewHolder, it sets no click listener or enabled
 * state, only the long press that cancels. Its cancel also updates the row locally.
 */
class CashViewHolder extends BaseListViewHolder {
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    /**
     * The record from the last bindData call, read by the long-press listener and by confirmCancel
     * when they run.
     */
    private WithDrawalMode.ResDataBean.DataBean dataBean;
    /**
     * Stored at each bind, then used both as the dialog's window and as the route to the cash
     * adapter.
     */
    private CapitalRecordActivity activity;

    @Override
    protected View initHolderView() {
        return View.inflate(RenqifuApplication.getAppContext(), R.layout.item_record_capital, null);
    }

    @Override
    public void bindData(Object object) {
        // Cast at every bind, so bindData throws ClassCastException if the current activity is of
        // any other type.
        activity = (CapitalRecordActivity) AppManager.getAppManager().currentActivity();
        TextView capitalDate = (TextView) holderView.findViewById(R.id.capital_date);
        TextView capitalMoney = (TextView) holderView.findViewById(R.id.capital_money);
        TextView capitalTime = (TextView) holderView.findViewById(R.id.capital_time);
        TextView handleState = (TextView) holderView.findViewById(R.id.tv_handle_state);
        TextView capitalDesc = (TextView) holderView.findViewById(R.id.tv_capital_desc);
        dataBean = (WithDrawalMode.ResDataBean.DataBean) object;
        capitalDesc.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
        capitalDate.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
        capitalTime.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
        // Current time in seconds, as a string, to match the form of add_time passed to the same
        // formatter.
        String date = DateUtils.timethis(String.valueOf(System.currentTimeMillis()/1000));
        String addTime = DateUtils.timethis(dataBean.getAdd_time());
        String day = DateUtils.changeweekOne(DateUtils.timeStamp2Date(dataBean.getAdd_time()));
        // Compares the first 11 characters of both formatted strings, so each string needs at
        // least 11 characters; a match gives the "today" form.
        if(addTime.substring(0,11).contains(date.substring(0,11))){
            capitalDate.setText("今日");
            capitalTime.setText(DateUtils.timeMinutes(dataBean.getAdd_time()));
        }else{
            capitalDate.setText(day);
            capitalTime.setText(DateUtils.timeMouth(dataBean.getAdd_time()));
        }
        capitalDesc.setText(dataBean.getWithdrawal_desc());
        capitalMoney.setText(dataBean.getUser_amount());
        String withdrawalStatus = dataBean.getWithdrawal_status();
        if (!StringUtils.isEmpty(withdrawalStatus)) {

            // The first switch maps the status text to an int, with -1 for any unlisted text. The
            // second switch has no case for -1, so for example "7" maps to -1 and sets no label or
            // colour.
            int result = -1;
            switch (withdrawalStatus) {
                case "0":
                    result = 0;
                    break;
                case "1":
                    result = 1;
                    break;
                case "2":
                    result = 2;
                    break;
                case "3":
                    result = 3;
                    break;
                case "4":
                    result = 4;
                    break;
                case "5":
                    result = 5;
                    break;
                case "6":
                    result = 6;
                    break;
            }
            switch (result) {
                case 0:
                    handleState.setText(R.string.submit_audit);
                    handleState.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.yellow_account_checking));
                    break;
                case 1:
                    handleState.setText(R.string.audited);
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    handleState.setTextColor(RenqifuApplication.getAppContext(). getResources().getColor(R.color.yellow_account_checking));
                    break;
                case 2:
                    handleState.setText(R.string.transfer_success);
                    handleState.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case 3:
                    handleState.setText(R.string.audit_failure);
                    handleState.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case 4:
                    handleState.setText(R.string.waiting_transfer);
                    handleState.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.yellow_account_checking));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case 5:
                    handleState.setText(R.string.refund_failed);
                    handleState.setTextColor(RenqifuApplication.getAppContext(). getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
                case 6:
                    handleState.setText(R.string.revocation);
                    handleState.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
                    capitalDesc.setText(dataBean.getWithdrawal_desc());
                    break;
            }
        }
        // A withdrawal still under review can be cancelled: a long press asks first.
        holderView.setOnLongClickListener(v -> {
            // The status is read at press time. After a successful cancel it becomes "6", so later
            // presses return false and show no dialog.
            if (!"0".equals(dataBean.getWithdrawal_status())) {
                return false;
            }
            // The dialog uses the activity stored at bind time, not the row's application context.
            new CustomDialog.Builder(activity).setMessage("确定撤销这笔提现吗？")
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
        okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_cancel", params, new NewSpotCallBack<TradePoint>(holderView.getContext()) {
            @Override
            public void onSuccess(Response response, TradePoint tradePoint) {
                super.onSuccess(response, tradePoint);
                // An empty business code skips everything, even the toast. Only a non-null result
                // with a non-empty sum changes any state; the other paths only show the server's
                // message.
                if (!StringUtils.isEmpty(tradePoint.getResBusCode())) {
                    if (tradePoint.getResData() != null) {
                        if (!StringUtils.isEmpty(tradePoint.getResData().getWithdrawal_sum())) {
                            FDEvent fdEvent = new FDEvent();
                            fdEvent.setSum(tradePoint.getResData().getWithdrawal_sum());
                            EventBus.getDefault().post(fdEvent);
                            // Updating the stored user means later reads of DatasManager's user
                            // see the new sum.
                            DatasManager.getInstance().getUser().setWithdrawal_sum(tradePoint.getResData().getWithdrawal_sum());
                            // This requires the activity's withdraw fragment and its cash adapter
                            // to exist when the response arrives.
                            CashAdapter adapter = activity.getWithDrawFragment().getCashAdapter();
                            TranEvent tranEvent = new TranEvent();
                            tranEvent.setGoWhere("101");
                            // Integer.parseInt throws if the id is not integer text. That would
                            // happen after the sum event and the user update, but before the
                            // status change and the refresh.
                            tranEvent.setWithdrawalId(Integer.parseInt(dataBean.getWithdrawal_id()));
                            EventBus.getDefault().post(tranEvent);
                            // The status is changed before notifyDataSetChanged, so the redraw
                            // shows the revoked label for this record.
                            dataBean.setWithdrawal_status("6");
                            adapter.notifyDataSetChanged();
                            RunUIToastUtils.setToast(tradePoint.getResultMessage());

                        } else {
                            RunUIToastUtils.setToast(tradePoint.getResultMessage());
                        }
                    } else {
                        RunUIToastUtils.setToast(tradePoint.getResultMessage());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any request failure shows a fixed failure toast, and the record stays unchanged.
                RunUIToastUtils.setToast("操作失败");
            }
        });
    }
}
