/*
 * Drives a phone-number registration screen. A shared text watcher enables the register button
 * only while all three inputs pass silent validation, and tapping a button runs the same checks
 * again with toasts. Requesting a code posts to the SMS endpoint; on success it starts a Timer
 * whose background ticks decrement delayTime and post message 1 to mHandler, which updates the
 * code button on the main thread until the countdown ends. Registering posts the credentials,
 * stores the returned user, saves phone and password locally and moves to MainActivity. onDestroy
 * cancels the timer so no ticks outlive the screen.
 */
package com.selveren.pcr.ui.activity.loginAndRegist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BaseUserBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.DBHelper;
import com.selveren.pcr.utils.DisplayUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_get_code)
    Button bt_get_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.bt_register)
    Button bt_register;
    @BindView(R.id.tv_go_login)
    TextView tv_go_login;
    @BindView(R.id.ll_panel_area)
    LinearLayout ll_panel_area;

    /**
     * Seconds left before a new code may be requested. The timer task decrements it, and mHandler
     * puts it back to 60 once it reaches zero.
     */
    private int delayTime = 60;
    /**
     * Null until the first successful code request; each successful request assigns a fresh Timer
     * here.
     */
    Timer timer;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. That
     * lets handleMessage change views even though the ticks come from the Timer thread.
     */
    private Handler mHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                // Tick trace: the first tick fires one second after scheduling and turns 60 into
                // 59, which is shown on the button. The sixtieth tick brings the value to 0, which
                // stops the timer, re-enables the button and restores 60 for the next request.
                if (delayTime<=0){
                    timer.cancel();
                    bt_get_code.setEnabled(true);
                    bt_get_code.setText("重新获取");
                    bt_get_code.setTextColor(getResources().getColor(R.color.btntextcolor));
                    delayTime=60;
                }else {
                    bt_get_code.setText(delayTime+" s后重新获取");
                    }
                }
            };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setTranslucentStatus(true);
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        // An array so the anonymous listener can write to a captured local; only element 0 is
        // read.
        final int[] bgHeight = new int[2];
        bg_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the margin adjustment run once, on the first
                // layout pass where the image height is known. Later layout passes would otherwise
                // apply it again.
                bg_img.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bgHeight[0] = bg_img.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_panel_area.getLayoutParams();
                // Places the panel's top 250 dp above the bottom of the background image. For
                // example, a 900 px image at density 3 gives 900 - 750 = 150 px; an image shorter
                // than 250 dp gives a negative margin.
                layoutParams.topMargin = bgHeight[0] - DisplayUtils.dip2px(RegistActivity.this,250);
                ll_panel_area.setLayoutParams(layoutParams);
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit in any of the three fields re-evaluates the register button, so its
                // state always reflects the combined input.
                checkCommitState();
            }
        };
        et_phone.addTextChangedListener(watcher);
        et_code.addTextChangedListener(watcher);
        et_pwd.addTextChangedListener(watcher);
    }
    @OnClick({R.id.tv_go_login,R.id.bt_get_code,R.id.bt_register})
    public void onClick(View view){
        // All three fields are read on every click, although only the branch taken uses them.
        String mobile = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        switch (view.getId()){
            case R.id.tv_go_login:
                startActivity(new Intent(this,LoginActivity.class));
                break;
            case R.id.bt_get_code:
                if (!checkInputPhone(mobile,true))
                    return;
                if (ActivUtils.checkNet(this))
                    getSmscode(mobile);
                else
                    RunUIToastUtils.setToast(R.string.check_net);
                break;
            case R.id.bt_register:
                // Short-circuiting means only the first failing check shows its toast, in the
                // order phone, code, password.
                if (! checkInputPhone(mobile,true) || !checkInputCode(code,true) || !checkInputPwd(pwd,true))
                    return;
                if (ActivUtils.checkNet(this))
                    register(mobile,pwd,code);
                else
                    RunUIToastUtils.setToast(R.string.check_net);
                break;
        }
    }
    private void checkCommitState(){
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        // Passes false so typing never raises toasts; onClick runs the same rules again with
        // toasts.
        if (checkInputPhone(phone,false) && checkInputCode(code,false) && checkInputPwd(pwd,false))
            bt_register.setEnabled(true);
        else
            bt_register.setEnabled(false);
    }

    /**
     * Valid means non-empty and exactly 11 characters; callers trim first, so surrounding spaces
     * do not count. isToast chooses between a silent check and one that tells the user why the
     * input failed.
     */
    private boolean checkInputPhone(String phone,boolean isToast){
        if (TextUtils.isEmpty(phone)){
            if (isToast)
                RunUIToastUtils.setToast("手机号不能为空");
            return false;
        }else {
            if (phone.length()!=11){
                if (isToast)
                    RunUIToastUtils.setToast("请输入正确的手机号");
                return false;
            }
        }
        return true;
    }
    private boolean checkInputCode(String code,boolean isToast){
        if (TextUtils.isEmpty(code)){
            if (isToast)
                RunUIToastUtils.setToast("您输入的验证码为空");
            return false;
        }
        return true;
    }
    /**
     * A password must be at least 6 characters after the caller's trim; for example, 5 characters
     * fails with the length toast.
     */
    private boolean checkInputPwd(String pwd,boolean isToast){
        if (TextUtils.isEmpty(pwd)){
            if (isToast)
                RunUIToastUtils.setToast("您输入的密码为空");
            return false;
        }else {
            if (pwd.length()<6) {
                if (isToast)
                    RunUIToastUtils.setToast("密码不少于6位");
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the mobile number to the map returned by okHttpHelper.getParams before posting it to
     * verify/sms.
     */
    private void getSmscode(String mobile){
        HashMap paramsMap=okHttpHelper.getParams();
        paramsMap.put("mobile",mobile);
        okHttpHelper.post(Constant.BASE_URL + "verify/sms", paramsMap,
                new SpotsCallBack<BaseUserBean>(this,loadDialog) {
            @Override
            public void onSuccess(Response response, BaseUserBean bean) {
                if (bean!=null){
                    // The countdown starts only when the result code is EXECUTE_SUCCESS and the
                    // payload is non-null. Any other result code shows the server's message and
                    // leaves the button enabled.
                    if (bean.getResultCode().equals("EXECUTE_SUCCESS")){
                        if (bean.getResData() !=null){
                            timer = new Timer();
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    delayTime--;
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            // First tick after 1 s, then one every 1 s. The button stays disabled
                            // until mHandler sees delayTime reach zero.
                            timer.schedule(timerTask,1000,1000);
                            bt_get_code.setEnabled(false);
                            bt_get_code.setTextColor(getResources().getColor(R.color.gray_text_color));
                        }else
                            RunUIToastUtils.setToast(R.string.dataError);
                    }else
                        RunUIToastUtils.setToast(bean.getResultMessage());
                }else
                    RunUIToastUtils.setToast(R.string.loadError);
            }

            @Override
            public void onTokenError(Response response,int code) {
                RunUIToastUtils.setToast("验证码发送失败");
            }

            @Override
            public void onError(Response response,int errorCode, Exception e) {
                RunUIToastUtils.setToast("验证码发送失败");
            }
        });
    }
    /**
     * The code is sent under the key pverifycode. mobile and pwd are final because the callback
     * uses them to save login data.
     */
    private void register(final String mobile, final String pwd, String code){
        HashMap paramsMap=okHttpHelper.getParams();
        paramsMap.put("mobile",mobile);
        paramsMap.put("password",pwd);
        paramsMap.put("pverifycode",code);
        okHttpHelper.post(Constant.BASE_URL + "auth/user_register", paramsMap,
                new SpotsCallBack<BaseUserBean>(this,loadDialog) {
                    @Override
                    public void onSuccess(Response response, BaseUserBean bean) {
                        super.onSuccess(response, bean);
                        if (bean !=null){
                            // Only a non-empty business code is acted on. A null bean, an empty
                            // code, or any code other than the two handled below ends without
                            // feedback.
                            if (!StringUtils.isEmpty(bean.getResBusCode())){
                                switch (bean.getResBusCode()){
                                    case "0001":
                                        // Business code 0001 counts as success only when the
                                        // message text also matches exactly. Otherwise nothing
                                        // happens and the user stays on this screen.
                                        if (bean.getResultMessage().equals("注册成功")){
                                            DatasManager.getInstance().setUser(bean.getResData());
                                            RunUIToastUtils.setToast(bean.getResultMessage());
                                            // Saved before navigation. savaLoginData swallows
                                            // database errors, so a failed save still leads to
                                            // MainActivity.
                                            savaLoginData(mobile,pwd);
                                            startActivity(new Intent(RegistActivity.this,MainActivity.class));
                                            // Finishing removes the registration screen from the
                                            // back stack, so Back from MainActivity does not
                                            // return here.
                                            finish();
                                        }else
                                            break;
                                        break;
                                    case "10001":
                                        // For 10001 the server's message is shown in a dialog
                                        // rather than a toast.
                                        CustomDialogUtils.getInstance()
                                                .setDialogMessage(bean.getResultMessage())
                                                .setDialogType(RegistActivity.this,135)
                                                .builds(2,true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onTokenError(Response response , int code) {
                        super.onTokenError(response,code);
                        RunUIToastUtils.setToast("注册失败，请稍后再试");
                    }

                    @Override
                    public void onError(Response response,int errorCode, Exception e) {
                        RunUIToastUtils.setToast("注册失败，请稍后再试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown only exists once a code was sent.
        if (timer != null)
            timer.cancel();
    }
    /**
     * Creates a DBHelper on each call and prints any exception instead of propagating it, so
     * callers always continue.
     */
    private void savaLoginData(String phone,String pwd){
        DBHelper dbHelper = new DBHelper(this);
        try {
            dbHelper.saveUserData(phone,pwd);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
