/*
 * Shows a list of TaskStatus items, each drawn by one of five registered item delegates, one per
 * kind of task status. The MultiItemTypeAdapter library matches each item to a delegate and uses
 * it to pick the layout and bind the row. This class extends the raw library adapter directly, not
 * TaskMultiItemTypeAdapter, so the clear, add and refresh helpers are not available on it.
 */
package com.selveren.pcr.ui.adapter.TaskProgress;

import android.content.Context;

import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.ui.adapter.TaskProgress.delegate.TaskProgressOtherStatusDelegate;
import com.selveren.pcr.ui.adapter.TaskProgress.delegate.TaskProgressWaitBuyDelegate;
import com.selveren.pcr.ui.adapter.TaskProgress.delegate.TaskProgressWaitCheckDelegate;
import com.selveren.pcr.ui.adapter.TaskProgress.delegate.TaskProgressWaitConfirmDelegate;
import com.selveren.pcr.ui.adapter.TaskProgress.delegate.TaskProgressWaitReceiveDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * @function 进度
 */
public class TaskProgressAdapter extends MultiItemTypeAdapter {


    public TaskProgressAdapter(Context context, List<TaskStatus> datas) {
        super(context, datas);
        // 按任务状态分别代理子项视图
        addItemViewDelegate(new TaskProgressWaitBuyDelegate(context));
        addItemViewDelegate(new TaskProgressWaitCheckDelegate(context));
        addItemViewDelegate(new TaskProgressWaitReceiveDelegate(context));
        addItemViewDelegate(new TaskProgressWaitConfirmDelegate(context));
        // The delegate for the remaining statuses is registered last, after the four delegates for
        // specific waiting states.
        addItemViewDelegate(new TaskProgressOtherStatusDelegate(context));
    }

}
