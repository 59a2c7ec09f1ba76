/*
 * List adapter for point records that gives every row a new FudianViewHolder, whatever the
 * position, and hands the list to the base adapter.
 */
package com.selveren.pcr.ui.adapter.records;

import com.selveren.pcr.bean.capitalbean.PointModel;
import com.selveren.pcr.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

public class FudianAdapter extends BaseListAdapter<PointModel.ResDataBean.DataBean> {

    public FudianAdapter(ArrayList<PointModel.ResDataBean.DataBean> arrayList) {
        super(arrayList);
    }

    @Override
    protected BaseListViewHolder initHolder(int position) {
        return new FudianViewHolder();
    }
}
