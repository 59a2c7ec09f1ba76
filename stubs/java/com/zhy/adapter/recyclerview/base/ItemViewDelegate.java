/*
 * Small stand-in for the com.zhy RecyclerView adapter library (base-rvadapter), written from this
 * project's callers. One kind of row of a MultiItemTypeAdapter.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
