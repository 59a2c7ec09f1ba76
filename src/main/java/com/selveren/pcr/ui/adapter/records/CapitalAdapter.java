/*
 * List adapter for withdrawal records that gives every row a new CapitalViewHolder, whatever the
 * position, and hands the list to the base adapter.
 */
package com.selveren.pcr.ui.adapter.records;

import com.selveren.pcr.bean.capitalbean.WithDrawalMode;
import com.selveren.pcr.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

public class CapitalAdapter extends BaseListAdapter<WithDrawalMode.ResDataBean.DataBean> {

    public CapitalAdapter(ArrayList<WithDrawalMode.ResDataBean.DataBean> arrayList) {
        super(arrayList);
    }

    @Override
    protected BaseListViewHolder initHolder(int position) {
        return new CapitalViewHolder();
    }
}
