/*
 * Base for list row holders. The constructor inflates the row view through the subclass hook and
 * tags it with this holder, so the holder can be read back from the view's tag.
 */
package com.selveren.pcr.ui.adapter.records;

import android.view.View;

/**
 * 封装每一个Item的加载图与数据的处理
 */
public abstract class BaseListViewHolder<T> {

    protected View holderView;

    public BaseListViewHolder() {
        // This runs inside the base constructor, before subclass field initializers, so
        // initHolderView must not rely on subclass fields.
        holderView = initHolderView();
        holderView.setTag(this);
    }

    public View getHolderView() {
        return holderView;
    }

    /**
     * 封装每个位置的holderView的初始化
     */
    protected abstract View initHolderView();

    /**
     * 绑定ListView的数据与控件
     * @param object
     */
    public abstract void bindData(T object);
}
