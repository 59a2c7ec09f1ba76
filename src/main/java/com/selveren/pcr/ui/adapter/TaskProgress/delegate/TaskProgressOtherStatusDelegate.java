/*
 * Fallback row for statuses that have no delegate of their own. The action button is shown but
 * disabled and grey, the give-up button is hidden, and the notice and button text are chosen from
 * the order status.
 */
package com.selveren.pcr.ui.adapter.TaskProgress.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

//其他状态
public class TaskProgressOtherStatusDelegate extends TaskProgressItemViewDelegate {


    public TaskProgressOtherStatusDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(TaskStatus taskStatus, int position) {
        // Matches every item, including statuses "0", "5" and "9", which other delegates handle.
        // It only acts as a fallback if the adapter tries the more specific delegates before this
        // one.
        return true;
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

        // There is no default branch. For a status other than 1, 2, 4, 6, 7 or 99, both texts keep
        // whatever an earlier bind of this holder set, or the layout's own text.
        switch (taskStatus.getOrder_status()) {
            case "1":
                //待发货
                tv_notice.setText("订单已提交，待打印快递单");
                tv_go_on.setText("待发货");

                break;
            case "2":
                //待发货
                tv_notice.setText("商家已打印快递单，待发货");
                tv_go_on.setText("待发货");
                break;
            case "4":
                //待商家返款
                tv_notice.setText("已确认好评，待商家返款");
                tv_go_on.setText("待商家返款");
                break;
            case "6":
                //已驳回
                tv_notice.setText("商家退款金额不符，已驳回");
                tv_go_on.setText("确认返款");

                break;
            case "7":
                //已完成
                tv_notice.setText("此单任务已完成");
                tv_go_on.setText("已完成");

                break;
            case "99":
                //已取消
                tv_notice.setText("任务已取消");
                tv_go_on.setText("已取消");
                break;
        }
    }
}
