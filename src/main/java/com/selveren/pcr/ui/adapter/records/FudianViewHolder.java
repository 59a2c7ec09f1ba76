/*
 * Binds one PointModel withdrawal to the capital record row. The base class gets the row from
 * initHolderView, and bindData, called for each item, looks up the row's views. It then chooses
 * the date texts by comparing the record's day with today and sets the status label and colour
 * from withdrawal_status. Inflation and colours go through the application context, so the holder
 * keeps no activity.
 */
package com.selveren.pcr.ui.adapter.records;

import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.capitalbean.PointModel;
import com.selveren.pcr.common.RenqifuApplication;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.StringUtils;

/**
 * One points withdrawal of the points record page. It uses the capital row layout and, unlike
 * CashViewHolder, needs no particular host activity.
 */
class FudianViewHolder extends BaseListViewHolder {

    @Override
    protected View initHolderView() {
        // The parent is null, so the layout params of the row's root in the XML are ignored until
        // the list assigns its own.
        return View.inflate(RenqifuApplication.getAppContext(), R.layout.item_record_capital, null);
    }

    @Override
    public void bindData(Object object) {
        // The cast assumes the list holds only PointModel.ResDataBean.DataBean items; any other
        // object throws ClassCastException.
        PointModel.ResDataBean.DataBean dataBean = (PointModel.ResDataBean.DataBean) object;
        TextView capitalDate = (TextView) holderView.findViewById(R.id.capital_date);
        TextView capitalMoney = (TextView) holderView.findViewById(R.id.capital_money);
        TextView capitalTime = (TextView) holderView.findViewById(R.id.capital_time);
        TextView handleState = (TextView) holderView.findViewById(R.id.tv_handle_state);
        TextView capitalDesc = (TextView) holderView.findViewById(R.id.tv_capital_desc);
        // Colours are read on every bind. Gray goes to the text rows and the finished statuses,
        // and yellow marks statuses 0, 1 and 4 below.
        int gray = RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color);
        int yellow = RenqifuApplication.getAppContext().getResources().getColor(R.color.yellow_account_checking);
        capitalDesc.setTextColor(gray);
        capitalDate.setTextColor(gray);
        capitalTime.setTextColor(gray);
        // Both times are epoch seconds; the row is "today" when the first 11 formatted characters
        // match.
        String date = DateUtils.timethis(String.valueOf(System.currentTimeMillis() / 1000));
        String addTime = DateUtils.timethis(dataBean.getAdd_time());
        // Both formatted texts must have at least 11 characters. The two prefixes are the same
        // length, so contains here matches only when they are equal.
        if (addTime.substring(0, 11).contains(date.substring(0, 11))) {
            capitalDate.setText("今日");
            capitalTime.setText(DateUtils.timeMinutes(dataBean.getAdd_time()));
        } else {
            capitalDate.setText(DateUtils.changeweekOne(DateUtils.timeStamp2Date(dataBean.getAdd_time())));
            capitalTime.setText(DateUtils.timeMouth(dataBean.getAdd_time()));
        }
        // Description and amount are shown as received, without formatting.
        capitalDesc.setText(dataBean.getWithdrawal_desc());
        capitalMoney.setText(dataBean.getUser_amount());
        String withdrawalStatus = dataBean.getWithdrawal_status();
        // Same labels and colours as the other withdrawal rows. An empty or unknown status clears
        // the label, since a recycled row would otherwise keep the previous one.
        if (StringUtils.isEmpty(withdrawalStatus)) {
            handleState.setText("");
            return;
        }
        // Each numbered case sets both text and colour, so a recycled row does not keep an earlier
        // status colour. The empty and default branches change only the text.
        switch (withdrawalStatus) {
            case "0":
                handleState.setText(R.string.submit_audit);
                handleState.setTextColor(yellow);
                break;
            case "1":
                handleState.setText(R.string.audited);
                handleState.setTextColor(yellow);
                break;
            case "2":
                handleState.setText(R.string.transfer_success);
                handleState.setTextColor(gray);
                break;
            case "3":
                handleState.setText(R.string.audit_failure);
                handleState.setTextColor(gray);
                break;
            case "4":
                handleState.setText(R.string.waiting_transfer);
                handleState.setTextColor(yellow);
                break;
            case "5":
                handleState.setText(R.string.refund_failed);
                handleState.setTextColor(gray);
                break;
            case "6":
                handleState.setText(R.string.revocation);
                handleState.setTextColor(gray);
                break;
            default:
                handleState.setText("");
                break;
        }
    }
}
