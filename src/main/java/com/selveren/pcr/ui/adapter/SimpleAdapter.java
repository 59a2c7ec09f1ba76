/*
 * Base for adapters with a single row layout: it fixes the holder type to BaseViewHolder and
 * passes the layout id and optional data to BaseAdapter.
 */
package com.selveren.pcr.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * @function 简单Adapter，有一种view类型
 */
public abstract class SimpleAdapter<T> extends BaseAdapter<T, BaseViewHolder> {


    public SimpleAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public SimpleAdapter(Context context, int layoutResId, List<T> datas) {
        super(context, layoutResId, datas);
    }

}
