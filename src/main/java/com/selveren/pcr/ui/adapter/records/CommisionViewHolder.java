/*
 * Binds one commission income record: a fixed incoming icon, a fixed "task completed, commission
 * income" description and the score amount. The action time is shown as "today" with a clock time,
 * or as a weekday with a date. There are no listeners, and the record is read only during
 * bindData.
 */
package com.selveren.pcr.ui.adapter.records;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.capitalbean.CommionsMode;
import com.selveren.pcr.common.RenqifuApplication;
import com.selveren.pcr.utils.DateUtils;

class CommisionViewHolder extends BaseListViewHolder {

    @Override
    protected View initHolderView() {
        return View.inflate(RenqifuApplication.getAppContext(), R.layout.item_record_commision, null);
    }

    @Override
    public void bindData(Object object) {
        // Every item must be a commission DataBean; any other type throws ClassCastException here.
        CommionsMode.ResDataBean.DataBean dataBean = (CommionsMode.ResDataBean.DataBean) object;
        TextView capitalDate = (TextView) holderView.findViewById(R.id.capital_date);
        TextView capitalMoney = (TextView) holderView.findViewById(R.id.capital_money);
        TextView capitalTime = (TextView) holderView.findViewById(R.id.capital_time);
        TextView capitalDesc = (TextView) holderView.findViewById(R.id.tv_capital_desc);//详情
        ImageView capitalWay = (ImageView) holderView.findViewById(R.id.iv_capital_way);
        capitalWay.setImageResource(R.drawable.zhuanru);
        capitalDesc.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
        capitalDesc.setText("已完成任务，佣金收入");
        capitalDate.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
        capitalTime.setTextColor(RenqifuApplication.getAppContext().getResources().getColor(R.color.gray_text_color));
        // The score string is shown as it arrives, with no number formatting.
        String capitalMoneyStr = dataBean.getScore_nums();
        String capitalTimeStr = dataBean.getAction_time();
        capitalMoney.setText(capitalMoneyStr);
        // 设置时间以及星期
        String date = DateUtils.timethis(String.valueOf(System.currentTimeMillis()/1000));
        String addTime = DateUtils.timethis(dataBean.getAction_time());
        String day = DateUtils.changeweekOne(DateUtils.timeStamp2Date(capitalTimeStr));
        // Same test as the other record rows: if the first 11 characters of the formatted action
        // time contain those of the current time, the today form is used. Both strings need at
        // least 11 characters.
        if(addTime.substring(0,11).contains(date.substring(0,11))){
            capitalDate.setText("今日");
            capitalTime.setText(DateUtils.timeMinutes(capitalTimeStr));
        }else{
            capitalDate.setText(day);
            capitalTime.setText(DateUtils.timeMouth(capitalTimeStr));
        }
    }
}
