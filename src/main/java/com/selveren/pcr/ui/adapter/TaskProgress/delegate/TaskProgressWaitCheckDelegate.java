/*
 * Row for items with order status "9". The action button is shown disabled and grey with a fixed
 * label, the give-up button is hidden, and the notice is fixed text.
 */
package com.selveren.pcr.ui.adapter.TaskProgress.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

//待审核
public class TaskProgressWaitCheckDelegate extends TaskProgressItemViewDelegate {

    public TaskProgressWaitCheckDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(TaskStatus taskStatus, int position) {
        // getOrder_status must not be null. Status "9" also matches the catch-all other-status
        // delegate, so the adapter's delegate order decides which one draws the row.
        return taskStatus.getOrder_status().equals("9");
    }

    @Override
    public void convert(ViewHolder holder, TaskStatus taskStatus, int position) {
        super.convert(holder, taskStatus, position);

        TextView tv_notice = holder.getView(R.id.tv_notice);
        TextView tv_go_on = holder.getView(R.id.tv_go_on);
        tv_go_on.setVisibility(View.VISIBLE);
        tv_go_on.setEnabled(false);
        tv_go_on.setTextColor(context.getResources().getColor(R.color.light_gray_text_color));
        TextView tv_give_up = holder.getView(R.id.tv_give_up);
        tv_give_up.setVisibility(View.GONE);

        tv_notice.setText("待商家审核订单拼团成功后，任务将继续进行，未成功任务取消");
        tv_go_on.setText("待审核");
    }
}
