/*
 * List adapter for withdrawal records that gives every row a new CashViewHolder, whatever the
 * position. CashViewHolder reaches this adapter through the activity to refresh the rows after a
 * cancel.
 */
package com.selveren.pcr.ui.adapter.records;

import com.selveren.pcr.bean.capitalbean.WithDrawalMode;
import com.selveren.pcr.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 *  提现记录的数据设置
 */
public class CashAdapter extends BaseListAdapter<WithDrawalMode.ResDataBean.DataBean> {

    public CashAdapter(ArrayList<WithDrawalMode.ResDataBean.DataBean> arrayList) {
        super(arrayList);
    }

    @Override
    protected BaseListViewHolder initHolder(int position) {
        return new CashViewHolder();
    }
}
