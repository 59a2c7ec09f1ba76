/*
 * Binds the parts every task-progress row shares into item_task_progress: the image, name, pickup
 * time, task number, commission, advance amount and the copy button. Each subclass decides which
 * items it handles, calls this convert first, and then fills in the notice and buttons for its
 * status. goOnTask passes an item to Taskactivity only through the shared DatasManager field, not
 * through the Intent.
 */
package com.selveren.pcr.ui.adapter.TaskProgress.delegate;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.widget.MyImageView;
import com.selveren.pcr.ui.widget.glide.GlideRoundTransform;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public abstract class TaskProgressItemViewDelegate implements ItemViewDelegate<TaskStatus> {

    /**
     * Subclasses also use this context for resources, dialogs, network callbacks and starting
     * activities.
     */
    Context context;

    public TaskProgressItemViewDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_task_progress;
    }

    @Override
    public void convert(ViewHolder holder, TaskStatus taskStatus, int position) {
        MyImageView sdv_commodity = holder.getView(R.id.sdv_commodity);
        TextView tv_commodity_name = holder.getView(R.id.tv_commodity_name);
        TextView tv_first_start_time = holder.getView(R.id.tv_first_start_time);
        TextView tv_order_sn = holder.getView(R.id.tv_order_sn);
        TextView tv_copy = holder.getView(R.id.tv_copy);
        TextView tv_commission = holder.getView(R.id.tv_commission);
        TextView tv_pay = holder.getView(R.id.tv_pay);


        // The item's image path is appended to Constant.IMAGE_URL. The placeholder shows until the
        // load finishes, and GlideRoundTransform(3) is applied to the loaded image.
        Glide.with(context)
                .load(Uri.parse(Constant.IMAGE_URL + taskStatus.getSearch_img()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_wallpaper)
                        .transform(new GlideRoundTransform(3)))
                .into(sdv_commodity);
        tv_commodity_name.setText(taskStatus.getGoods_name());
        tv_first_start_time.setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
        tv_order_sn.setText("任务编号：" + taskStatus.getOrder_sn());

        // Html.fromHtml colours only the value. For example, trade points "5" shows as 佣金:5符点 with
        // only the 5 coloured.
        tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
        // Subclasses may overwrite this text after calling super, as the wait-buy row does with a
        // different price.
        tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getOrder_amount() + "</font>元"));

        // The lambda captures the item from this bind, so a reused row copies the task number of
        // the item bound to it last.
        tv_copy.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // 将文本内容放到系统剪贴板里。
            cm.setText(taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板");
        });

    }


    /**
     * The Intent carries no extras, so the item reaches Taskactivity only through the field set
     * here. That field must be set before the activity starts.
     */
    protected void goOnTask(TaskStatus taskStatus) {
        DatasManager.getInstance().taskStatus = taskStatus;
        Intent intent = new Intent(context, Taskactivity.class);
        context.startActivity(intent);
    }

}
