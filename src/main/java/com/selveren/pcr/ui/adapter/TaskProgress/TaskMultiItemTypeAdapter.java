/*
 * Abstract multi-type RecyclerView adapter over TaskStatus items that adds list operations on the
 * inherited mDatas list: clear, insert at a position, replace and append. Each operation that
 * changes the list is followed by a matching notify call, so the view stays in step with the data.
 */
package com.selveren.pcr.ui.adapter.TaskProgress;

import android.content.Context;

import com.selveren.pcr.bean.task.TaskStatus;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public abstract class TaskMultiItemTypeAdapter extends MultiItemTypeAdapter<TaskStatus>{

    public TaskMultiItemTypeAdapter(Context context, List<TaskStatus> datas) {
        super(context, datas);
    }


    /**
     * 清空所有数据
     */
    public void clear() {
        // An empty list returns early, so no zero-size removal is reported.
        if (mDatas != null && mDatas.size() > 0) {
            // The size is read before clear because it is 0 afterwards.
            int size = mDatas.size();
            mDatas.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    public void addData(List<TaskStatus> list) {
        // This overload inserts at the front, not at the end.
        addData(0, list);
    }
    /**
     * @function 添加数据集合
     *
     * @param list
     */
    public void addData(int positionStart, List<TaskStatus> list) {
        if (list != null && list.size() > 0) {
            this.mDatas.addAll(positionStart, list);
            notifyDataSetChanged();
        }
    }

    public void refreshData(List<TaskStatus> list) {
        // The old items are removed first, so a null or empty list leaves the adapter empty.
        clear();
        if (list != null && list.size() > 0) {
            this.mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多数据
     *
     * @param list
     */
    public void loadMoreData(List<TaskStatus> list) {
        if (list != null && list.size() > 0) {
            // With 10 items and 5 appended, this reports 5 insertions starting at position 10.
            int positionStart = mDatas.size();
            this.mDatas.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }
}
