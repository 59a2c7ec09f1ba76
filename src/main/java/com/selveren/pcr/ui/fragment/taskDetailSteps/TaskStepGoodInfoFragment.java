/*
 * Task step showing the accepted task's order number, shop, goods, price, quantity and order
 * alert, plus a countdown to the task's cancel time and a way to give the task up. init reads
 * everything from DatasManager's shared TaskStatus. The countdown's CountDownTimer finishes the
 * activity when it runs out, and giving up opens a CancelDialog whose chosen reasons are posted in
 * a cancel request. Both expiry and a successful cancel post TaskRefreshEvent on EventBus before
 * finishing. The fragment registers with EventBus in createView so a GoodCheckOkEvent can redraw
 * the price, and it unregisters and cancels the timer in onDestroy.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BaseBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.GoodCheckOkEvent;
import com.selveren.pcr.evenbus.TaskRefreshEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.widget.CancelDialog;
import com.selveren.pcr.ui.widget.MyImageView;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskStepGoodInfoFragment extends TaskStepsBaseFragment {


    @BindView(R.id.iv_task)
    MyImageView taskIv;
    @BindView(R.id.tv_shop_name)
    TextView shopNameTv;
    @BindView(R.id.tv_countdown)
    TextView countdownTv;
    @BindView(R.id.tv_ware_name)
    TextView wareNameTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_bugnum)
    TextView buyNumTv;
    @BindView(R.id.llo_tips)
    View tipsLl;
    @BindView(R.id.tv_tips)
    TextView tipsTv;
    @BindView(R.id.iv_task_logo)
    ImageView taskLogoIv;
    @BindView(R.id.tv_giveup_task)
    TextView tv_giveup_task;
    @BindView(R.id.tv_task_number)
    TextView tv_task_number;
    @BindView(R.id.bt_copy)
    TextView bt_copy;
    private LayoutInflater inflater;
    /**
     * Remaining seconds, default 3600; replaced when TaskStatus has a cancel date, and used only
     * to start the timer.
     */
    private long countdown = 3600;
    private CountDownTimer countDownTimer;
    /**
     * Kept as a field because cancelTask reads the selected reasons back from this builder after
     * the dialog's positive button fires.
     */
    private CancelDialog.Builder cancelBuilder;

    public TaskStepGoodInfoFragment() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_task_step_good_info, container, false);
        //刷新
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // 最终回收
        EventBus.getDefault().unregister(this);
        // The timer stays null when TaskStatus had no cancel date.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    protected void init() {
        // With no TaskStatus, all of this is skipped: the views keep their layout defaults and the
        // copy and give-up buttons get no listeners.
        if (DatasManager.getInstance().taskStatus != null) {
            // The order number is appended to the label's current text, so running init again on
            // the same view would append it twice.
            tv_task_number.setText(tv_task_number.getText() + DatasManager.getInstance().taskStatus.getOrder_sn());
            bt_copy.setOnClickListener(view -> {
                ClipboardManager mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Checked again at click time because the shared TaskStatus can change after init.
                if (DatasManager.getInstance().taskStatus != null) {
                    mClipboardManager.setText(DatasManager.getInstance().taskStatus.getOrder_sn());
                    RunUIToastUtils.setToast("已复制到剪贴板");
                }
            });
            tv_giveup_task.setOnClickListener(view -> {
                CancelNotifyDialog();
            });
            // Will_cancel_date is in Unix seconds: it is converted to milliseconds, the current
            // time is subtracted, and the result is converted back to seconds. For example, a
            // cancel date 5400 s ahead gives countdown 5400, which is a 90-minute timer.
            // Non-numeric text makes Long.parseLong throw.
            if (!TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getWill_cancel_date())) {
                //根据毫秒--> 秒，两个时间戳时间差
                Long cancel_date = Long.parseLong(DatasManager.getInstance().taskStatus.getWill_cancel_date()) * 1000;
                Long local_date = System.currentTimeMillis();
                countdown = (cancel_date - local_date) / 1000;
                countDownTimer(countdown);
            }

            shopNameTv.setText(DatasManager.getInstance().taskStatus.getShop_name());
            taskIv.setImageURI(Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().taskStatus.getSearch_img()));
            wareNameTv.setText(DatasManager.getInstance().taskStatus.getGoods_name());
            String price = DatasManager.getInstance().taskStatus.getPrice();
            // contains is a substring test on the literal, so a trimmed search type of 8 or 9
            // keeps the plain price; all other types go through StringUtils.getSecretPrice.
            if (!"8，9".contains(DatasManager.getInstance().taskStatus.getSearch_type().trim())) {
                price = StringUtils.getSecretPrice(price);
            }
            priceTv.setText("垫付: " + price + " 元");
            buyNumTv.setText("购买: " + DatasManager.getInstance().taskStatus.getBuy_num() + " 件");
            // A non-empty alert is shown as orange HTML text; an empty one hides the whole tips
            // block.
            if (!TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getOrder_alert())) {
                tipsTv.setText(Html.fromHtml("<font color='#ff8c00'>" + DatasManager.getInstance().taskStatus.getOrder_alert() + "</font>"));
            } else {
                tipsLl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Runs on the main thread because it writes to a view; it shows the TaskStatus price without
     * StringUtils.getSecretPrice.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCanSubmit(GoodCheckOkEvent goodCheckOkEvent) {
        priceTv.setText("垫付: " + DatasManager.getInstance().taskStatus.getPrice() + " 元");
    }


    private void countDownTimer(final long time) {
        // Converts the seconds to milliseconds and ticks once per second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Worked example: 5,400,000 ms left gives seconds 5400 and minute 90, then hour 1
                // and minute 30, then seconds 5400 - 3600 - 1800 = 0. This displays 1 hour, 30
                // minutes, 00 seconds; minutes and seconds are zero-padded to two digits, hours
                // are not.
                long seconds = millisUntilFinished / 1000;
                long minute = seconds / 60;
                long hour = minute / 60 % 3600;
                minute = minute % 60;
                seconds = seconds - hour * 3600 - minute * 60;
                String minuteStr = minute >= 10 ? "" + minute : "0" + minute;
                String secondStr = "";
                secondStr = seconds >= 10 ? "" + seconds : "0" + seconds;

                if (hour > 0) {
                    countdownTv.setText(Html.fromHtml("任务倒计时:" + "<font color='#ff8c00'>" + hour + "</font>" + "小时" + "<font color='#ff8c00'>" + minuteStr + "</font>" + "分" + "<font color='#ff8c00'>" + secondStr + "</font>" + "秒"));
                } else if (hour == 0) {
                    countdownTv.setText(Html.fromHtml("任务倒计时:" + "<font color='#ff8c00'>" + minuteStr + "</font>" + "分" + "<font color='#ff8c00'>" + secondStr + "</font>" + "秒"));
                }

            }

            // Shows a toast, posts TaskRefreshEvent so listeners reload, then finishes the hosting
            // activity.
            public void onFinish() {
                RunUIToastUtils.setToast("当前任务已过期");
                EventBus.getDefault().post(new TaskRefreshEvent());
                // 结束这个 activity
                getMyActivity().finish();
            }
        };

        countDownTimer.start();

    }

    /**
     * 取消任务
     */
    public void CancelNotifyDialog() {
        // A new builder replaces any earlier one, so cancelTask always reads the dialog shown
        // last. Only the positive button has an action, and it triggers cancelTask.
        cancelBuilder = new CancelDialog.Builder(getActivity());
        //设置按钮监听
        cancelBuilder.setPositiveButton("确定", (dialog, which) -> {
            cancelTask();
        });
        cancelBuilder.setNegativeButton("取消", null);
        cancelBuilder.create(1.1f).show();
    }

    private void cancelTask() {
        ArrayList<String> list = new ArrayList<>();
        // When isFeedback5 is true, the typed text is the only reason sent; otherwise every value
        // in getmFeedbacks is sent, in the map's key iteration order.
        if (cancelBuilder.isFeedback5()) {//选取自己填写
            list.add(cancelBuilder.getEt_feed_back().getText().toString());
        } else {
            for (String key : cancelBuilder.getmFeedbacks().keySet()) {
                list.add(cancelBuilder.getmFeedbacks().get(key).toString());
            }
        }
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        HashMap<String, Object> param = okHttpHelper.getParams();
        param.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        param.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // The reasons go out as an Object array, together with the order number and the current
        // user's id.
        param.put("reason", list.toArray());
        okHttpHelper.post(Constant.BASE_URL + "order/cancel", param,
                new SpotsCallBack<BaseBean>(getActivity(), loadDialog) {
                    @Override
                    public void onBeforeRequest(Request request) {
                        super.onBeforeRequest(request);
                    }

                    @Override
                    public void onSuccess(Response response, BaseBean bean) {
                        super.onSuccess(response, bean);
                        // Only bus code 0001 counts as success; it toasts, posts TaskRefreshEvent
                        // and closes the activity. Any other code shows a failure toast, and a
                        // null bean or empty code adds nothing beyond SpotsCallBack's own
                        // handling.
                        if (bean != null && !StringUtils.isEmpty(bean.getResBusCode())) {
                            switch (bean.getResBusCode()) {
                                case "0001":
                                    RunUIToastUtils.setToast("取消任务成功");
                                    EventBus.getDefault().post(new TaskRefreshEvent());
                                    TaskStepGoodInfoFragment.this.getActivity().finish();
                                    break;
                                default:
                                    RunUIToastUtils.setToast("取消任务失败");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        RunUIToastUtils.setToast("取消任务失败");
                    }
                });
    }

    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }

}
