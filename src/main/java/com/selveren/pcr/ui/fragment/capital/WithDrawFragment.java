/*
 * Reuses CapitalFragment's paging and error handling for points withdrawals. It decodes the same
 * WithDrawalMode rows as CapitalFragment, but from another path and through CashAdapter.
 */
package com.selveren.pcr.ui.fragment.capital;

import com.google.gson.reflect.TypeToken;
import com.selveren.pcr.bean.capitalbean.WithDrawalMode;
import com.selveren.pcr.ui.adapter.BaseListAdapter;
import com.selveren.pcr.ui.adapter.records.CashAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 提现记录: the user's points withdrawals.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WithDrawFragment extends CapitalFragment {

    @Override
    protected String getPath() {
        return "member/withdrawal_record";
    }

    @Override
    protected BaseListAdapter createAdapter(ArrayList rows) {
        return new CashAdapter(rows);
    }

    @Override
    protected Type getRowsType() {
        return new TypeToken<ArrayList<WithDrawalMode.ResDataBean.DataBean>>() {
        }.getType();
    }

    /**
     * Null until the page's view has been created.
     */
    public CashAdapter getCashAdapter() {
        // The cast holds because createAdapter here always returns a CashAdapter.
        return (CashAdapter) adapter;
    }
}
