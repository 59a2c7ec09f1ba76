/*
 * ListView adapter for withdrawal DataBean rows that gives every row's holder the same
 * WithdrawalBean passed in at construction.
 */
package com.selveren.pcr.ui.adapter;

import com.selveren.pcr.bean.DrawInfoBean;
import com.selveren.pcr.ui.adapter.records.BaseListViewHolder;
import com.selveren.pcr.ui.adapter.records.MissionHolder;

import java.util.ArrayList;

public class MissionAdapter extends BaseListAdapter<DrawInfoBean.ResDataBean.DataBean>{
    private DrawInfoBean.ResDataBean.WithdrawalBean withdrawal;
    public MissionAdapter(ArrayList<DrawInfoBean.ResDataBean.DataBean> list, DrawInfoBean.ResDataBean.WithdrawalBean withdrawal) {
        super(list);
        this.withdrawal = withdrawal;
    }
    @Override
    protected BaseListViewHolder<DrawInfoBean.ResDataBean.DataBean> initHolder(int position) {
        // Position is ignored; each new row gets a MissionHolder sharing the one withdrawal
        // object.
        return new MissionHolder(withdrawal);
    }

}
