/*
 * Row for items with order status "0". It shows the price through StringUtils.getSecretPrice and
 * enables or disables the continue button by trade type. For types 103 and 107 it also checks the
 * delayed-order step and the second-day start time. Continuing either opens Taskactivity directly
 * or first posts the second-day start request, and giving up opens a CancelDialog whose choices
 * cancelTask sends as the reason. Each action stores the item in DatasManager.taskStatus first,
 * and the network methods read the task number from there rather than from the row.
 */
package com.selveren.pcr.ui.adapter.TaskProgress.delegate;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BaseBean;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.TaskRefreshEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.task.pinduoduo.Taskactivity;
import com.selveren.pcr.ui.widget.CancelDialog;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

//待下单
public class TaskProgressWaitBuyDelegate extends TaskProgressItemViewDelegate {

    public TaskProgressWaitBuyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(TaskStatus taskStatus, int position) {
        // getOrder_status must not be null, because equals is called on it.
        return taskStatus.getOrder_status().equals("0");
    }

    @Override
    public void convert(ViewHolder holder, TaskStatus taskStatus, int position) {
        super.convert(holder, taskStatus, position);
        TextView tv_pay = holder.getView(R.id.tv_pay);
        // Replaces the advance line that super.convert set, so this must run after the super call.
        tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + StringUtils.getSecretPrice(taskStatus.getPrice()) + "</font>元"));
        TextView tv_notice = holder.getView(R.id.tv_notice);
        tv_notice.setText("前去完成任务，否则任务将会被自动取消");
        TextView tv_go_on = holder.getView(R.id.tv_go_on);
        TextView tv_give_up = holder.getView(R.id.tv_give_up);

        // The button state is reset on every bind because the holder may have shown another item
        // before. The branches below only narrow this state.
        tv_go_on.setVisibility(View.VISIBLE);
        tv_go_on.setText("待下单");
        tv_go_on.setTextColor(context.getResources().getColor(R.color.white));
        tv_go_on.setEnabled(true);
        tv_give_up.setVisibility(View.VISIBLE);
        tv_give_up.setText("放弃任务");
        tv_give_up.setEnabled(true);

        // Type 101 keeps the defaults set above. A trade type other than 101, 103 or 107 also
        // keeps them, but clicking such a row only stores the item.
        if (StringUtils.isEquals("101", taskStatus.getTrade_type())) {
            tv_go_on.setTextColor(context.getResources().getColor(R.color.white));
            tv_go_on.setEnabled(true);
        }
        //回访或竞品
        else if (Arrays.asList(new String[]{"103", "107"}).contains(taskStatus.getTrade_type())) {
            //延时下单第一步
            if (taskStatus.getDelayPayOrderStepOneOrTwo() == 1) {
                //判断是否已加购
                if (StringUtils.isEquals("1", taskStatus.getIs_cart_order().trim())) {  //不需要加购，可以进行后续操作
                    // Reached in step one only when getIs_cart_order, trimmed, equals "1". Because
                    // trim is called on it, that value must not be null for 103 and 107 items.
                    tv_go_on.setEnabled(true);
                    tv_go_on.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_go_on.setEnabled(false);
                    tv_go_on.setTextColor(context.getResources().getColor(R.color.light_gray_text_color));
                    // twoday_st_time is in seconds, and multiplying by 1000L gives milliseconds as
                    // a long. For example, "86400" becomes 86400000. A non-numeric value throws
                    // NumberFormatException.
                    tv_notice.setText("请在" + DateUtils.getMonthAndDay(Integer.parseInt(taskStatus.getTwoday_st_time()) * 1000L) + "日后前去完成任务，否则任务将会被取消");
                }
            } else {
                //第二天时间
                long time = Integer.parseInt(taskStatus.getTwoday_st_time()) * 1000l;
                // Step two unlocks only after the current time passes the second-day start. Before
                // that, the notice names the task kind (回访 for 103, otherwise 竞品) and the start
                // time.
                if (System.currentTimeMillis() > time) {
                    tv_go_on.setEnabled(true);
                    tv_go_on.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_notice.setText((StringUtils.isEquals("103", taskStatus.getTrade_type()) ? "回访" : "竞品") + "任务第二天开始时间为" + DateUtils.timedate(taskStatus.getTwoday_st_time()));
                    tv_go_on.setEnabled(false);
                    tv_go_on.setTextColor(context.getResources().getColor(R.color.light_gray_text_color));
                }
            }
        }


        // The click repeats the checks made at bind time, so the time gate is tested again at the
        // moment of the click.
        tv_go_on.setOnClickListener(view -> {
            DatasManager.getInstance().taskStatus = taskStatus;
            if (StringUtils.isEquals("101", taskStatus.getTrade_type())) {
                goOnTask(taskStatus);
            }
            //回访或竞品
            else if (Arrays.asList(new String[]{"103", "107"}).contains(taskStatus.getTrade_type())) {
                //延时下单是否第一步
                if (taskStatus.getDelayPayOrderStepOneOrTwo() == 1) {
                    //判断是否已加购
                    if (taskStatus.getIs_cart_order().trim().equals("1")) {  //不需要加购，可以进行后续操作
                        // Step one opens Taskactivity directly, with no server call.
                        goOnTask(taskStatus);
                    }
                }
                //第二步
                else {
                    //第二天时间
                    long time = Integer.parseInt(taskStatus.getTwoday_st_time()) * 1000l;
                    if (System.currentTimeMillis() > time) {
                        // Step two calls the server before Taskactivity opens. The shared field
                        // was already set at the top of this listener.
                        startReturnTaskDay2();
                    }
                }
            }
        });

        tv_give_up.setOnClickListener(view -> {
            // cancelTask reads the task number from this shared field, so it must be set before
            // the dialog appears.
            DatasManager.getInstance().taskStatus = taskStatus;
            CancelNotifyDialog();
        });

    }

    /**
     * Holds the builder of the most recent dialog so cancelTask can read the chosen reasons from
     * it. All rows of this delegate share this one field, and each new dialog replaces it.
     */
    CancelDialog.Builder cancelBuilder;

    public void CancelNotifyDialog() {
        cancelBuilder = new CancelDialog.Builder(context);
        cancelBuilder.setPositiveButton("确定", (dialogInterface, i) -> {
            cancelTask();
        });
        cancelBuilder.setNegativeButton("取消", null);
        CancelDialog demoDialog = cancelBuilder.create(1.1F);
        demoDialog.show();
    }


    private void cancelTask() {
        List<String> notes = new ArrayList<>();
        // When isFeedback5 is set, only the typed text is sent. Otherwise every value in
        // getmFeedbacks is added to the list in the map's iteration order.
        if (cancelBuilder.isFeedback5()) {
            notes.add(cancelBuilder.getEt_feed_back().getText().toString());
        } else {
            Iterator<String> iterator = cancelBuilder.getmFeedbacks().keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = cancelBuilder.getmFeedbacks().get(key).toString();
                notes.add(value);
            }
        }
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // The reasons are sent as an Object array, not as a joined string.
        params.put("reason", notes.toArray());
        okHttpHelper.post(Constant.BASE_URL + "order/cancel", params,
                new SpotsCallBack<BaseBean>(context, new CustomDialog(context)) {

                    @Override
                    public void onBeforeRequest(Request request) {
                        super.onBeforeRequest(request);
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        super.onSuccess(response, baseBean);
                        // A null body or an empty result code ends here with no toast. Code "0001"
                        // shows a fixed message and posts TaskRefreshEvent so listeners can
                        // reload, and any other code shows the server's message.
                        if (baseBean == null || StringUtils.isEmpty(baseBean.getResBusCode())) {
                            return;
                        }
                        switch (baseBean.getResBusCode()) {
                            case "0001":
                                RunUIToastUtils.setToast("取消任务成功");
                                EventBus.getDefault().post(new TaskRefreshEvent());
                                break;
                            default:
                                RunUIToastUtils.setToast(baseBean.getResultMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        RunUIToastUtils.setToast("网络出错请稍后再试");
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }
                });
    }


    //任务第二天开始
    private void startReturnTaskDay2() {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + "order/second_returnvisit_order_st", params,
                new SpotsCallBack<BaseBean>(context, new CustomDialog(context)) {

                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        super.onSuccess(response, baseBean);
                        // Unlike cancelTask, this expects a non-null body with a result code. On
                        // "0001" it opens Taskactivity, which relies on the
                        // DatasManager.taskStatus set by the click. Otherwise it shows the server
                        // message, or a fixed fallback when that message is empty.
                        if (baseBean.getResBusCode().equals("0001")) {
                            Intent intent = new Intent(context, Taskactivity.class);
                            context.startActivity(intent);
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getResultMessage())) {
                                RunUIToastUtils.setToast(baseBean.getResultMessage());
                            } else {
                                RunUIToastUtils.setToast("网络出错请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        RunUIToastUtils.setToast("网络出错请稍后再试");
                    }
                });
    }
}
