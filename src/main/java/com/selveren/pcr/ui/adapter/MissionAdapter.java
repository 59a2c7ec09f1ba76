package com.selveren.pcr.ui.adapter;

import com.selveren.pcr.bean.DrawInfoBean;
import com.selveren.pcr.ui.adapter.records.BaseListViewHolder;
import com.selveren.pcr.ui.adapter.records.MissionHolder;

import java.util.ArrayList;

public class MissionAdapter extends BaseListAdapter<DrawInfoBean.ResDataBean.DataBean>{
    private DrawInfoBean.ResDataBean.WithdrawalBean id;
    public MissionAdapter(ArrayList<DrawInfoBean.ResDataBean.DataBean> list, DrawInfoBean.ResDataBean.WithdrawalBean id) {
        super(list);
        this.id = id;
    }
    @Override
    protected BaseListViewHolder<DrawInfoBean.ResDataBean.DataBean> initHolder(int position) {
        return new MissionHolder(id);
    }

}
