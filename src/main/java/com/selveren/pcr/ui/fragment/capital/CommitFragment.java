/*
 * Reuses CapitalFragment's paging and error handling for commission records. Only the path, the
 * adapter and the row type differ, and they must match: Gson decodes resData.data into the type
 * getRowsType names, and CommisionAdapter shows those rows.
 */
package com.selveren.pcr.ui.fragment.capital;

import com.google.gson.reflect.TypeToken;
import com.selveren.pcr.bean.capitalbean.CommionsMode;
import com.selveren.pcr.ui.adapter.BaseListAdapter;
import com.selveren.pcr.ui.adapter.records.CommisionAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 佣金记录: the commission paid for each completed task.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CommitFragment extends CapitalFragment {

    @Override
    protected String getPath() {
        return "member/commission_record";
    }

    @Override
    protected BaseListAdapter createAdapter(ArrayList rows) {
        return new CommisionAdapter(rows);
    }

    @Override
    protected Type getRowsType() {
        return new TypeToken<ArrayList<CommionsMode.ResDataBean.DataBean>>() {
        }.getType();
    }
}
