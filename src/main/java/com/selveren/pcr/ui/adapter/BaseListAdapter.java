/*
 * Abstract ListView adapter over an ArrayList that leaves row creation to subclasses through
 * initHolder. getView takes a new holder for a fresh row or the holder in a recycled row's tag,
 * binds the item at that position, and returns the holder's view.
 */
package com.selveren.pcr.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.selveren.pcr.ui.adapter.records.BaseListViewHolder;

import java.util.ArrayList;

/**
 * 描述：用于ListView的Adapter
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {

    protected ArrayList<T> list;
    /**
     * Records the last position passed to getView, which follows drawing order rather than any
     * selection.
     */
    protected int pos;

    public BaseListAdapter(ArrayList<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView shows nothing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract BaseListViewHolder<T> initHolder(int position);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder<T> holder;
        if (convertView == null) {
            holder = initHolder(position);
        } else {
            // Unchecked cast: the recycled row's tag must hold a BaseListViewHolder of the same
            // item type.
            holder = (BaseListViewHolder<T>) convertView.getTag();
        }
        //加载数据
        holder.bindData(list.get(position));
        // Overwritten on every bind, so after a scroll it holds whichever row was drawn last.
        pos=position;
        return holder.getHolderView();
    }
}
