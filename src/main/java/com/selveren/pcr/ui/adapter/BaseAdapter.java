/*
 * Generic RecyclerView adapter. onCreateViewHolder inflates layoutResId into a BaseViewHolder that
 * carries the current click listener. onBindViewHolder takes the item at the position and passes
 * it, cast to H, to the subclass's convert. getItemCount follows the held list, so changes made
 * directly to datas need the usual notify calls before they show.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are all inflated from one layout. Subclasses fill a row in
 * convert; clicks on a whole row go to the listener set with setOnItemClickListener.
 */
public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    /**
     * Read on every onCreateViewHolder, so a new value applies to the rows created after it.
     */
    protected int layoutResId;
    /**
     * The caller's list is kept, not copied. A null list is replaced by an empty one.
     */
    protected List<T> datas;
    private OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context, int layoutResId) {
        // Starts with a new empty list.
        this(context, layoutResId, null);
    }

    public BaseAdapter(Context context, int layoutResId, List<T> datas) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Holders keep the listener they were created with, so set it before the list is shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view, mOnItemClickListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast is unchecked. Every holder created here is a plain BaseViewHolder, so unless a
        // subclass overrides onCreateViewHolder, H must be BaseViewHolder itself or convert fails
        // with a ClassCastException.
        convert((H) holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 实现数据填充
     */
    protected abstract void convert(H holder, T item, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
