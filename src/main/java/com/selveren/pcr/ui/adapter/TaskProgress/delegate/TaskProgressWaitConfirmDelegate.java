/*
 * Row for items with order status "5", with a confirm button enabled on every bind and no give-up
 * button. Clicking stores the item in DatasManager.taskStatus and opens a dialog built from its
 * amount and points. The dialog's positive button posts the completion request, and its negative
 * button opens an amount dialog whose value is checked and then posted as a rejection. Both
 * requests read the task number from the shared field and post TaskRefreshEvent when the result
 * code is "0001".
 */
package com.selveren.pcr.ui.adapter.TaskProgress.delegate;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BaseBean;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.TaskRefreshEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SimpleCallback;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.widget.ConfirmReturnMoneyDialog;
import com.selveren.pcr.ui.widget.RejectAmountDialog;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Response;

//待确认返款
public class TaskProgressWaitConfirmDelegate extends TaskProgressItemViewDelegate {

    public TaskProgressWaitConfirmDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(TaskStatus taskStatus, int position) {
        return taskStatus.getOrder_status().equals("5");
    }

    @Override
    public void convert(ViewHolder holder, TaskStatus taskStatus, int position) {
        super.convert(holder, taskStatus, position);

        TextView tv_notice = holder.getView(R.id.tv_notice);
        tv_notice.setText("请确认返还本金是否正确，再点击确认返款");
        TextView tv_go_on = holder.getView(R.id.tv_go_on);
        // Enabled state, colour and text are set on every bind, which overwrites any state an
        // earlier item left in this holder.
        tv_go_on.setEnabled(true);
        tv_go_on.setTextColor(context.getResources().getColor(R.color.white));
        tv_go_on.setText("确认返款");
        tv_go_on.setOnClickListener(view -> {
            DatasManager.getInstance().taskStatus = taskStatus;
            showConfirmDialog();
        });
        TextView tv_give_up = holder.getView(R.id.tv_give_up);
        tv_give_up.setVisibility(View.GONE);

    }

    private void showConfirmDialog() {
        // Amount and points are read from the shared field when the dialog opens. order_amount is
        // also captured for the limit check in buildEditDialog.
        String order_amount = DatasManager.getInstance().taskStatus.getOrder_amount();
        String trade_points = DatasManager.getInstance().taskStatus.getTrade_points();
        ConfirmReturnMoneyDialog.Builder builder = new ConfirmReturnMoneyDialog.Builder(context);
        // No labels are passed for the buttons. The negative button leads to the rejection path
        // and the positive button to completion.
        builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buildEditDialog(order_amount);
            }
        });
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sureCrash();
            }
        });
        builder.setMessage("系统自动将您垫付的" + order_amount + "元本金和" + trade_points + "符点任务佣金存入您的多拼符账号内！");

        builder.create(1.2f).show();
    }

    private void buildEditDialog(String amount) {
        RejectAmountDialog.Builder builder = new RejectAmountDialog.Builder(context);
        builder.setPositiveButton(rejectAmount -> {
            // The limit is the advance amount plus 100. With amount "50", an entry of 150 passes
            // and 150.5 is refused. Writing the test as a negated <= also refuses "NaN", and text
            // that is not a number throws NumberFormatException.
            if (!(Float.parseFloat(rejectAmount) <= Float.parseFloat(amount) + 100)) {
                RunUIToastUtils.setToast("输入的金额需要小于等于当前实付金额+100元！");
                return;
            }
            sureRejected(rejectAmount);
        });
        builder.create(1.2f).show();
    }

    //确认拒绝退款
    private void sureRejected(String amount) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // The entered text is sent as typed, not as the parsed float.
        params.put("order_amount", amount);
        okHttpHelper.post(Constant.BASE_URL + "order/reject_refund", params,
                new SimpleCallback<BaseBean>(context) {
                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        // Expects a non-null body. Both branches show the server message, and only
                        // code "0001" also posts TaskRefreshEvent.
                        if (baseBean.getResBusCode().equals("0001")) {
                            RunUIToastUtils.setToast(baseBean.getResultMessage());
                            EventBus.getDefault().post(new TaskRefreshEvent());
                        } else {
                            RunUIToastUtils.setToast(baseBean.getResultMessage());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // An error response and a token error show the same rejection-failed
                        // toast.
                        RunUIToastUtils.setToast("驳回失败");
                    }

                    @Override
                    public void onTokenError(Response response, int code) {
                        RunUIToastUtils.setToast("驳回失败");
                    }
                });
    }

    private void sureCrash() {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + "order/complete", params,
                new SpotsCallBack<BaseBean>(context, null) {
                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        // Handled the same way as sureRejected: the server message in both
                        // branches, and a list refresh only on "0001".
                        if (baseBean.getResBusCode().equals("0001")) {
                            RunUIToastUtils.setToast(baseBean.getResultMessage());
                            EventBus.getDefault().post(new TaskRefreshEvent());
                        } else {
                            RunUIToastUtils.setToast(baseBean.getResultMessage());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        RunUIToastUtils.setToast("确认失败");
                    }

                    @Override
                    public void onTokenError(Response response, int code) {
                        RunUIToastUtils.setToast("确认失败");
                    }
                });
    }
}
