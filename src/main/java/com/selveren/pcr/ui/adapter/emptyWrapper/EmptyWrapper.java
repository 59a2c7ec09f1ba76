/*
 * Wraps a ListView BaseAdapter so that, when an empty layout id is set and the inner adapter has
 * no rows, the list shows one row inflated from that layout. That row gets its own view type,
 * numbered just past the inner adapter's types. In every other case, counts, types and views come
 * from the inner adapter.
 */
package com.selveren.pcr.ui.adapter.emptyWrapper;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class EmptyWrapper extends BaseAdapter {

    BaseAdapter mInnerAdapter;
    private int mEmptyLayoutId;

    public EmptyWrapper(BaseAdapter adapter, @LayoutRes int layoutId) {
        this.mInnerAdapter = adapter;
        this.mEmptyLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        if (isEmptyType()) return 1;//只有一个空布局
        return mInnerAdapter.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // One extra type is declared even when the empty layout id is 0, so the total is always
        // the inner count plus one.
        return mInnerAdapter.getViewTypeCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 inner types the empty row gets type 2, which getView compares
        // against.
        if (isEmptyType()) return mInnerAdapter.getViewTypeCount();//内部类型数之后的类型作为空布局类型
        return mInnerAdapter.getItemViewType(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        if (convertView == null) {
            // A fresh empty row is inflated with a null parent and returned at once; the inner
            // adapter is never asked for it.
            if (viewType == mInnerAdapter.getViewTypeCount()) {
                convertView = View.inflate(parent.getContext(), mEmptyLayoutId, null);
                return convertView;
            }

        } else {
            // A recycled view of the empty type can only be an earlier empty row, so it is reused
            // unchanged.
            if (viewType == mInnerAdapter.getViewTypeCount()) return convertView;
        }
        return mInnerAdapter.getView(position, convertView, parent);
    }

    private boolean isEmptyType() {
        // A layout id of 0 turns the feature off, so an empty inner adapter then gives a count of
        // 0.
        if (mEmptyLayoutId == 0) return false;
        return mInnerAdapter.getCount() == 0;
    }

}
