/*
 * Renders a task-progress list row for tasks whose order status is "3", waiting for receipt
 * confirmation. The base delegate's convert fills the shared row first. This delegate then
 * rewrites the notice, relabels the go-on button and hides the give-up button. The button is
 * enabled only when can-received is "0". A click stores the task in the DatasManager singleton
 * before opening a detail screen, and the task's comments type picks which screen opens.
 */
package com.selveren.pcr.ui.adapter.TaskProgress.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.ui.activity.task.takeOver.TakeoverDetail;
import com.selveren.pcr.ui.activity.task.takeOver.TakeoverPicDetail;
import com.selveren.pcr.utils.DateUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 待确认收货代理
 */
public class TaskProgressWaitReceiveDelegate extends TaskProgressItemViewDelegate {

    public TaskProgressWaitReceiveDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(TaskStatus item, int position) {
        //待确认收货页面
        if(item.getOrder_status().equals("3")){
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final TaskStatus t, int position) {
        super.convert(holder, t, position);

        TextView notice = holder.getView(R.id.tv_notice); // 提示文字

        TextView ok_receieve = holder.getView(R.id.tv_go_on); // 确认收货按钮
        TextView give_up = holder.getView(R.id.tv_give_up); // 放弃接单按钮

        // The notice is the can-receive time as formatted by DateUtils.timedate, followed by the
        // fixed suffix.
        notice.setText(DateUtils.timedate(t.getCan_receive_time()) + "后可确认收货");
        ok_receieve.setText("确认收货");

        // 隐藏放弃按钮
        give_up.setVisibility(View.GONE);

        // 是否可确认收货 0：可以
        boolean isReceive = t.getCan_received().equals("0");

        // The enabled state and the text colour follow the same flag, so a row that cannot be
        // confirmed yet looks greyed out and takes no taps.
        ok_receieve.setEnabled(isReceive);
        ok_receieve.setTextColor(context.getResources().getColor(isReceive ? R.color.white : R.color.light_gray_text_color));

        ok_receieve.setOnClickListener(v -> {
            // This is stored before either activity starts, and the extras below read the comments
            // type back from this stored task.
            DatasManager.getInstance().taskStatus = t;
            // The flag is checked again at click time. Types 200, 201 and 202 open the picture
            // detail screen, and 100 to 103 open the plain detail screen. Any other type opens
            // nothing, although the task has already been stored.
            if (t.getCan_received().equals("0")) { // 可确认收货
                /*200,201,202 跳转到图文详情页面; 100,101,102,103 跳转到接单详情页面*/
                if(t.getComments_type().equals("201") || t.getComments_type().equals("202") || t.getComments_type().equals("200")){
                    Intent i = new Intent(context, TakeoverPicDetail.class);
                    i.putExtra("comments_type", DatasManager.getInstance().taskStatus.getComments_type());
                    context.startActivity(i);
                }else if(t.getComments_type().equals("100") || t.getComments_type().equals("101") || t.getComments_type().equals("102") || t.getComments_type().equals("103")){
                    Intent i = new Intent(context, TakeoverDetail.class);
                    i.putExtra("comments_type", DatasManager.getInstance().taskStatus.getComments_type());
                    context.startActivity(i);
                }
            }
        });
    }
}
