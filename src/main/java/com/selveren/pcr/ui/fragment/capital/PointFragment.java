/*
 * Reuses CapitalFragment's paging and error handling for point records, swapping in its own path,
 * row type and FudianAdapter. The row type must match what member/point_record returns in
 * resData.data, since Gson decodes each row into it.
 */
package com.selveren.pcr.ui.fragment.capital;

import com.google.gson.reflect.TypeToken;
import com.selveren.pcr.bean.capitalbean.PointModel;
import com.selveren.pcr.ui.adapter.BaseListAdapter;
import com.selveren.pcr.ui.adapter.records.FudianAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 符点记录: every change of the user's points.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PointFragment extends CapitalFragment {

    @Override
    protected String getPath() {
        return "member/point_record";
    }

    @Override
    protected BaseListAdapter createAdapter(ArrayList rows) {
        return new FudianAdapter(rows);
    }

    @Override
    protected Type getRowsType() {
        return new TypeToken<ArrayList<PointModel.ResDataBean.DataBean>>() {
        }.getType();
    }
}
