/*
 * Small stand-in for the com.zhy RecyclerView adapter library (base-rvadapter), written from this
 * project's callers. Shows the caller's list (kept by reference, not copied); each row is handled by the
 * first added ItemViewDelegate whose isForViewType claims it.
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    /** The view type is the index of the delegate that handles the row. */
    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewDelegate handles the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mDelegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mDelegates.get(getItemViewType(position)).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
