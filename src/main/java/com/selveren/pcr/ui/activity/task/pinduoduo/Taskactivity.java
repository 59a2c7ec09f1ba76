package com.selveren.pcr.ui.activity.task.pinduoduo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.task.BTaskDetail;
import com.selveren.pcr.bean.task.TaskCommit;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.TaskCheckCanSubEvent;
import com.selveren.pcr.evenbus.TaskRefreshEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.activity.task.complete.ReturnTaskDay1CompletedActivity;
import com.selveren.pcr.ui.activity.task.complete.TaskCompleteActivity;
import com.selveren.pcr.ui.fragment.taskDetailSteps.TaskStepsBaseFragment;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.dialogfragement.ConfirmBuyerAccountFragment;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.StringUtils;
import com.selveren.pcr.utils.updateAPK.download.SystemParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 拼多多刷单界面
 */
public class Taskactivity extends BaseActivity {

    private List<TaskStepsBaseFragment> mTaskSteps = new ArrayList<>();

    @BindView(R.id.buyer_id)
    TextView buyer_id;

    @BindView(R.id.bt_commit_task)
    Button bt_commit_task;

    @BindView(R.id.tvCountDown)
    TextView tvCountDown;

    CountDownTimer countDownTimer;

    int count;

    private String[] heads;

    private String[] steps;

    private int[] ids;

    private String commitUrl;

    private int type;

    @BindView(R.id.rqf_toolbar_t)
    RqfToolbar rqf_toolbar_t;

    @BindView(R.id.ll_linear)
    LinearLayout ll_linear;

    @BindView(R.id.llo_buynum)
    View llo_buynum;

    static final String TASK_NUM = "task_num";

    private boolean isRestore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        EventBus.getDefault().register(this);

        if (DatasManager.getInstance().taskStatus == null)
            DatasManager.getInstance().taskStatus = new TaskStatus();
        if (savedInstanceState != null) {
            DatasManager.getInstance().setUser((User) savedInstanceState.getParcelable("user"));
            DatasManager.getInstance().taskStatus = savedInstanceState.getParcelable("taskStatus");
            ids = savedInstanceState.getIntArray("ids");
            isRestore = true;
        }
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getInstance().getUser());
        outState.putParcelable("taskStatus", DatasManager.getInstance().taskStatus);
        outState.putIntArray("ids", ids);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCanSubmit(TaskCheckCanSubEvent event) {
        checkCanSubmit();
    }

    private void init() {
        initToolbar();
        if (!isRestore) {
            getTaskDetailInfo();
        } else {
            setDataView();
            startCountDown();
        }

        bt_commit_task.setOnClickListener(v -> commitTask());
    }

    private void initToolbar() {
        rqf_toolbar_t.getBackButton().setOnClickListener(v -> finish());
    }

    // Shows the buyer account confirmation at most 5 times per trade type
    private void confirmBuyerAccount() {
        int num = SystemParams.getInstance().getInt(
                TASK_NUM + DatasManager.getInstance().taskStatus.getTrade_type(),
                0
        );
        if (num < 5) {
            ConfirmBuyerAccountFragment confirmFragment = new ConfirmBuyerAccountFragment();
            confirmFragment.show(DatasManager.getInstance().taskStatus.getAccount_name(),
                    getSupportFragmentManager());
            SystemParams.getInstance().setInt(TASK_NUM + DatasManager.getInstance().taskStatus.getTrade_type(),
                    ++num);
        }
    }

    private void setDataView() {
        changeTaskdataForTest();

        TaskStatus taskStatus = DatasManager.getInstance().taskStatus;
        if (!StringUtils.isEmpty(taskStatus.getBrush_nick()))
            buyer_id.setText(taskStatus.getBrush_nick());

        if (!StringUtils.isEmpty(taskStatus.getTrade_type_desc())) {
            rqf_toolbar_t.setTitle(taskStatus.getTrade_type_desc() + "详情");
            rqf_toolbar_t.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        }

        bt_commit_task.setText(taskStatus.getSubmitButtonText());

        TaskStepsConfig.TaskInfo taskInfo = TaskStepsConfig.setupTaskCells(taskStatus);
        heads = taskInfo.headsAndSteps[0];
        steps = taskInfo.headsAndSteps[1];
        type = taskInfo.type;

        if (ids == null)
            ids = new int[heads.length + steps.length];

        initStepFragments(type + "");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCanSubmit();
            }
        }, 1000);
    }

    private void initStepFragments(String type) {
        //获取FragmentTransaction
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < heads.length; i++) {
            initFragment(fragmentTransaction, fragmentManager, heads[i], type, -1, i);
        }
        for (int i = 0; i < steps.length; i++) {
            initFragment(fragmentTransaction, fragmentManager, steps[i], type, i, i + heads.length);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initFragment(FragmentTransaction fragmentTransaction,
                              FragmentManager fragmentManager,
                              String head,
                              String type,
                              int step,
                              int index) {
        View childAt = ll_linear.getChildAt(index);
        int id;
        TaskStepsBaseFragment fragment = (TaskStepsBaseFragment) fragmentManager.findFragmentByTag(head + index);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            try {
                fragment = (TaskStepsBaseFragment) Class.forName("com.selveren.pcr.ui.fragment.taskDetailSteps." + head).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                bundle.putString("taskType", type);
                bundle.putInt("step", step);
                fragment.setArguments(bundle);
            }
            id = childAt.getId();
        } else {
            id = ids[index];
        }
        ids[index] = id;
        childAt.setId(id);
        fragmentTransaction.replace(id, fragment, head + index);
        mTaskSteps.add(fragment);
    }

    private void checkCanSubmit() {
        boolean mTaskStepsResult = true;
        for (TaskStepsBaseFragment step : mTaskSteps) {
            if (!step.canSubmit()) {
                mTaskStepsResult = false;
                break;
            }
        }

        if (mTaskStepsResult) {
            bt_commit_task.setEnabled(true);
            bt_commit_task.setBackgroundColor(getResources().getColor(R.color.violet));
            llo_buynum.setBackgroundColor(getResources().getColor(R.color.violet));
        } else {
            bt_commit_task.setEnabled(false);
            bt_commit_task.setBackgroundColor(getResources().getColor(R.color.gray1));
            llo_buynum.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    private void getTaskDetailInfo() {
        HashMap<String, Object> params = OkHttpHelper.getInstance().getParams();
        params.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/order_info", params, new SpotsCallBack<BTaskDetail>(this, loadDialog) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
            }

            @Override
            public void onSuccess(Response response, BTaskDetail detail) {
                if (detail != null && !StringUtils.isEmpty(detail.getResBusCode()))
                    switch (detail.getResBusCode()) {
                        case "0001"://返回成功
                            if (detail.getResData() != null) {
                                DatasManager.getInstance().taskStatus = detail.getResData();
                                confirmBuyerAccount();
                                setDataView();
                                startCountDown();
                            }
                            break;
                        case "6128":
                        case "6137":
                            finish();
                            break;
                        case "2222":
                            sameUserDialog();
                            break;
                        default:
                            break;
                    }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Taskactivity.this.NotifyDialog("获取任务数据失败，请稍后再试", true);
            }

            @Override
            public void onTokenError(Response response, int code) {
                Taskactivity.this.NotifyDialog("获取任务数据失败，请稍后再试", true);
            }
        });
    }

    private HashMap getCommkitParams() {
        HashMap<String, Object> params = OkHttpHelper.getInstance().getParams();
        params.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());

        for (TaskStepsBaseFragment mTaskStep : mTaskSteps) {
            Map data = mTaskStep.getSubmitDatas();
            if (data != null)
                params.putAll(data);
        }

        return params;
    }

    private void changeTaskdataForTest() {
    }

    private void commitTask() {
        if (type >= 5 && type <= 9) {
            commitUrl = "order/first_returnvisit_order";
        } else if (type == 15) {
            commitUrl = "order/cpt_first_pay_order";
        } else {
            commitUrl = "order/pay_order";
        }
        commit();
    }

    private void commit() {
        HashMap commkitParams = getCommkitParams();
        String order_amount = (String) commkitParams.get("pay_money");
        if (StringUtils.isEmpty(order_amount)) order_amount = "0";
        String finalOrder_amount = order_amount;
        OkHttpHelper.getInstance().post(Constant.BASE_URL + commitUrl, commkitParams, new SpotsCallBack<TaskCommit>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, TaskCommit taskCommit) {
                if (taskCommit != null) {
                    if (StringUtils.isEmpty(taskCommit.getResBusCode())) return;
                    switch (taskCommit.getResBusCode()) {
                        case "0001":
                            DatasManager.getInstance().taskStatus.setOrder_amount(finalOrder_amount);
                            if (type >= 5 && type <= 9) {
                                Intent intent = new Intent(Taskactivity.this, ReturnTaskDay1CompletedActivity.class);
                                startActivity(intent);
                            } else if (type == 15) {
                                Intent intent = new Intent(Taskactivity.this, ReturnTaskDay1CompletedActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Taskactivity.this, TaskCompleteActivity.class);
                                intent.putExtra("deal_time", taskCommit.getResData().getDeal_time());
                                startActivity(intent);
                            }
                            Taskactivity.this.finish();
                            EventBus.getDefault().post(new TaskRefreshEvent());
                            break;
                        case "6189"://完成时间小于6分钟
                            Taskactivity.this.NotifyDialog("完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品", false);
                            break;
                        default:
                            Taskactivity.this.NotifyDialog(taskCommit.getResultMessage(), false);
                            break;
                    }
                } else {
                    Taskactivity.this.NotifyDialog("提交任务失败", false);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Taskactivity.this.NotifyDialog("提交任务失败", false);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Taskactivity.this.NotifyDialog("提交任务失败", false);
            }

            @Override
            public void onTokenError(Response response, int code) {
                Taskactivity.this.NotifyDialog("提交任务失败", false);
            }
        });
    }

    public void NotifyDialog(String message, boolean finishOnClick) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (finishOnClick) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                finish();
            }
        });
        builder.create(1.6F).show();
    }

    private void startCountDown() {
        long now = System.currentTimeMillis() / 1000;
        TaskStatus taskStatus = DatasManager.getInstance().taskStatus;
        long start_time = Long.parseLong(taskStatus.getDelayPayOrderStepOneOrTwo() == 1 ? taskStatus.getFirst_start_time() : taskStatus.getSecond_start_time());
        count = (int) (start_time + 2 * 60 - now);
        if (count > 0) {
            tvCountDown.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(count * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    count--;
                    tvCountDown.setText(new Formatter().format("%d秒后继续操作", count).toString());
                }

                @Override
                public void onFinish() {
                    tvCountDown.setVisibility(View.GONE);
                }
            };
            countDownTimer.start();
        } else {
            tvCountDown.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
