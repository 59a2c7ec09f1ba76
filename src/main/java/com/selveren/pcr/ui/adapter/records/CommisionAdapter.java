/*
 * Raw-typed list adapter that gives every row a new CommisionViewHolder, which casts each item to
 * a commission record.
 */
package com.selveren.pcr.ui.adapter.records;

import com.selveren.pcr.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

public class CommisionAdapter extends BaseListAdapter {

    public CommisionAdapter(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    protected BaseListViewHolder initHolder(int position) {
        return new CommisionViewHolder();
    }
}
