/*
 * First step of a password change. It shows the logged-in user's name as the phone number,
 * requests an SMS code for it, and counts down to an automatic resend. The "changeType" intent
 * extra, login or withdrawal password, sets the toolbar title and is passed on to step two along
 * with the code the user types. A Timer thread ticks once a second and sends the remaining seconds
 * through MyHandler to the countdown label on the main thread. Any failure to send the code shows
 * a toast and closes the screen.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.Temp;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.phoneCodeInput.PhoneCode;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

/**
 * 修改密码－－第一步
 */
public class ChangePwdStep1Activity extends BaseActivity {

    @BindView(R.id.toolbar)
    RqfToolbar toolbar;

    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;

    @BindView(R.id.tv_count_down)
    TextView tv_count_down;

    @BindView(R.id.v_phone_code)
    PhoneCode v_phone_code;

    /**
     * Holds the latest Timer created by startTimer; it stays null until a code has been sent
     * successfully.
     */
    Timer timer;
    /**
     * Counts timer ticks and is never reset, so the modulo in startTimer restarts the countdown
     * cycle after each resend.
     */
    private int second;
    /**
     * Built during field initialisation on the main thread, so messages sent from the timer thread
     * are handled on the main thread.
     */
    Handler handler = new MyHandler(this);

    /**
     * Null if the extra is missing; every check compares against PWD, so null is treated as the
     * withdrawal password.
     */
    ChangePwdType changeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_step1);
        // The extra is read before binding; it comes from the caller's intent, not from the
        // layout.
        changeType = (ChangePwdType) getIntent().getSerializableExtra("changeType");
        // Must follow setContentView, because the binding searches the decor view for the layout's
        // ids.
        ButterKnife.bind(this);

        initViews();
        initListener();
        initToolbar();

        v_phone_code.showSoftInput();
        // The code is requested as soon as the screen opens, before the user does anything.
        getSmscode();
    }

    private void initViews() {
        tv_phone_num.setText(DatasManager.getInstance().getUser().getUser_name());
    }

    private void initListener() {
        // The code is not checked here; it is forwarded unchanged to step two, which submits it as
        // verify_code.
        v_phone_code.setPhoneCodeInputFinishListener(new PhoneCode.PhoneCodeInputFinishListener() {
            @Override
            public void phoneCodeInputFinish(String code) {
                Intent intent = new Intent(ChangePwdStep1Activity.this, ChangePwdStep2Activity.class);
                intent.putExtra("changeType",changeType);
                intent.putExtra("code",code);
                startActivity(intent);
                // Finishing means that Back from step two skips this screen.
                finish();
            }
        });
    }

    private void initToolbar(){
        toolbar.setTitle(changeType == ChangePwdType.PWD ? "修改密码" : "修改提现密码");
        toolbar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        // The back button only closes the screen; a running countdown is stopped in onDestroy.
        toolbar.setBackButtonOnClickListener(v -> ChangePwdStep1Activity.this.finish());
    }

    //获取短信验证码
    private void getSmscode() {
        OkHttpHelper httpHelper = OkHttpHelper.getInstance();
        // The user name serves as the mobile number in this request.
        HashMap<String, String> params = httpHelper.getParams();
        params.put("mobile", DatasManager.getInstance().getUser().getUser_name());
        String url = Constant.BASE_URL + "verify/sms";
        httpHelper.post(url, params, new SpotsCallBack<Temp>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp result) {
                if (result != null) {
                    // Only an exact "EXECUTE_SUCCESS" result code starts the countdown; any other
                    // code is an error.
                    if (!StringUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("EXECUTE_SUCCESS")) {
                        startTimer();

                    } else {
                        // A server message is shown if present; otherwise sendCodeError falls back
                        // to its default text.
                        if (!StringUtils.isEmpty(result.getResultMessage())) {
                            sendCodeError(result.getResultMessage());
                        } else {
                            sendCodeError(null);
                        }
                    }
                } else {
                    sendCodeError(null);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Network failures and token errors are handled the same way: the default toast is
                // shown and the screen closes.
                sendCodeError(null);
            }

            @Override
            public void onTokenError(Response response, int code) {
                sendCodeError(null);
            }
        });
    }

    /**
     * Every send failure ends this step, so the user must open it again to retry.
     */
    private void sendCodeError(String message) {
        if (StringUtils.isEmpty(message)) {
            RunUIToastUtils.setToast("验证码发送失败，请稍后再试！");
        } else {
            RunUIToastUtils.setToast(message);
        }
        ChangePwdStep1Activity.this.finish();
    }

    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                second++;
                // Example: tick 1 gives 60 - 1 = 59; tick 59 gives 1; tick 60 gives 60 - 0 = 60,
                // which triggers the resend.
                int secondsLeft = 60 - (second % 60);
                handler.sendEmptyMessage(secondsLeft);
                // At 60 this task requests a fresh code and cancels itself; a successful resend
                // calls startTimer again, and the count goes on from 61, showing 59.
                if (secondsLeft == 60) {
                    getSmscode();
                    cancel();
                }
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers the case where no code was ever sent successfully and no timer exists.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed activity
     * reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<ChangePwdStep1Activity> changePwdStep1ActivityWeakReference;

        MyHandler(ChangePwdStep1Activity activity) {
            changePwdStep1ActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left computed by the timer task.
            changePwdStep1ActivityWeakReference.get().tv_count_down.setText(msg.what + "秒后重发");
        }
    }

    /**
     * Selects which password the two steps change; it travels between them as a Serializable
     * extra.
     */
    public enum ChangePwdType {
        PWD, WITHDRAWPWD
    }
}
