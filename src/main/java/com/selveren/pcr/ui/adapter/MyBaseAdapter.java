/*
 * ListView adapter base over a raw list; item ids are simply positions, and a null list counts as
 * empty.
 */
package com.selveren.pcr.ui.adapter;

import java.util.List;

/**
 * List adapter over a plain list. Subclasses supply getView and read their rows from mDataSet.
 */
@SuppressWarnings("rawtypes")
public abstract class MyBaseAdapter extends android.widget.BaseAdapter {

    protected List mDataSet;

    public MyBaseAdapter(List dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        // position must lie between 0 and getCount() - 1.
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
