/*
 * Second step of a password change. The user enters a new password twice, and confirm submits it
 * together with the SMS code from step one to either the login-password or the withdrawal-password
 * endpoint, chosen by the "changeType" extra. Each eye icon switches its own field between hidden
 * and visible text. On success a dialog is shown, and a withdrawal-password change also posts the
 * new password on the default EventBus.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.Temp;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.WithPwdEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import okhttp3.Response;

/**
 * 修改密码－－第二步
 */
public class ChangePwdStep2Activity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    RqfToolbar toolbar;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.et_password)
    EditText et_password;//密码输入框
    @BindView(R.id.et_password_again)
    EditText et_password_again;//第二次密码输入框
    @BindView(R.id.iv_eye)
    ImageView iv_eye;//显示密码图标
    @BindView(R.id.iv_eye_again)
    ImageView iv_eye_again;//显示第二次密码图标
    @BindView(R.id.bt_confirm)
    Button bt_confirm;//确认按钮

    /**
     * Shared helper instance used for both submit requests.
     */
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();//联网
    /**
     * Both visibility flags start false, matching the hidden state that the first tap switches
     * away from.
     */
    private boolean showPwd;
    private boolean isShowPwdAgain;
    /**
     * The SMS code typed in step one, sent unchanged as verify_code; it is null if the extra is
     * missing.
     */
    String verificationCode;
    ChangePwdStep1Activity.ChangePwdType changeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_step2);
        verificationCode = getIntent().getStringExtra("code");
        // A null type falls through to the withdrawal-password branch in onClick and to the
        // withdrawal title.
        changeType = (ChangePwdStep1Activity.ChangePwdType) getIntent().getSerializableExtra("changeType");
        ButterKnife.bind(this);

        initViews();
        initListener();
        initToolbar();
    }

    private void initViews() {
        tv_phone_num.setText(DatasManager.getInstance().getUser().getUser_name());

    }

    private void initListener() {
        iv_eye.setOnClickListener(this);
        iv_eye_again.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);

        // One watcher is shared by both fields, so editing either of them re-runs the match check.
        TextWatcher afterTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checking after every change keeps the button state current, including after
                // deletions.
                checkInput();
            }
        };
        et_password.addTextChangedListener(afterTextWatcher);
        et_password_again.addTextChangedListener(afterTextWatcher);
    }

    private void initToolbar(){
        toolbar.setTitle(changeType == ChangePwdStep1Activity.ChangePwdType.PWD ? "修改密码" : "修改提现密码");
        toolbar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        toolbar.setBackButtonOnClickListener(v -> ChangePwdStep2Activity.this.finish());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_eye:
                // Each tap flips the flag, and the icon and input type then follow the new value.
                showPwd = !showPwd;
                if (showPwd) {
                    iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Puts the cursor back at the end of the text after the input type has
                    // changed.
                    et_password.setSelection(et_password.getText().length());
                } else {
                    iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password.setSelection(et_password.getText().length());
                }
                break;
            case R.id.iv_eye_again:
                // Tracked apart from showPwd, so each field can be shown or hidden on its own.
                isShowPwdAgain = !isShowPwdAgain;
                if (isShowPwdAgain) {
                    iv_eye_again.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                    et_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_password_again.setSelection(et_password_again.getText().length());
                } else {
                    iv_eye_again.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                    et_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_password_again.setSelection(et_password_again.getText().length());
                }
                break;
            case R.id.bt_confirm:
                // Only PWD goes to the login-password endpoint; any other value, including null,
                // goes to the withdrawal endpoint.
                if (changeType == ChangePwdStep1Activity.ChangePwdType.PWD){
                    changePwdCommit();
                }else {
                    changeWithDrawPwdCommit();
                }
                break;
        }
    }

    private void checkInput() {
        String pwd = et_password.getText().toString().trim();
        String repwd = et_password_again.getText().toString().trim();
        // Both values are trimmed. Example: "abc123" and "abc123 " match and enable the button;
        // "abc12" is only five characters and disables it.
        if (pwd.length() >= 6 && pwd.equals(repwd)) {
            bt_confirm.setEnabled(true);
        } else {
            bt_confirm.setEnabled(false);
        }
    }

    //修改密码提交
    private void changePwdCommit(){
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("mobile", DatasManager.getInstance().getUser().getUser_name());
        // Reads the second field, which equals the first whenever the button is enabled.
        params.put("password", et_password_again.getText().toString().trim());
        params.put("verify_code",verificationCode);
        String url = Constant.BASE_URL + "auth/change_loginpass";
        okHttpHelper.post(url, params, new SpotsCallBack<Temp>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp result) {
                // "0001" means success and "10001" shows the server's message; unlike the
                // withdrawal path, any other code gives no feedback here.
                if (!StringUtils.isEmpty(result.getResBusCode()) && result.getResBusCode().equals("0001")) {
                    CustomDialogUtils customDialogUtils = CustomDialogUtils.getInstance();
                    customDialogUtils.setDialogMessage("登录密码修改成功")
                            .setDialogType(ChangePwdStep2Activity.this,132)
                            .builds(2f,true);
                } else if ("10001".equals(result.getResBusCode())) {
                    RunUIToastUtils.setToast(result.getResultMessage());
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                // Network errors and token errors both show the same server-error text.
                RunUIToastUtils.setToast(R.string.serverError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast(R.string.serverError);
            }

        });
    }

    //修改提现密码提交
    private void changeWithDrawPwdCommit(){
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("mobile", DatasManager.getInstance().getUser().getUser_name());
        // The request has the same shape as the login-password change; only the endpoint differs.
        params.put("password", et_password_again.getText().toString().trim());
        params.put("verify_code",verificationCode);
        String url = Constant.BASE_URL + "auth/change_tradepass";
        okHttpHelper.post(url, params, new SpotsCallBack<Temp>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp result) {
                if (!StringUtils.isEmpty(result.getResBusCode()) && result.getResBusCode().equals("0001")) {
                    // The event carries the new trimmed password and is posted before the success
                    // dialog opens.
                    WithPwdEvent withPwdEvent = new WithPwdEvent();
                    withPwdEvent.setPwd(et_password_again.getText().toString().trim());
                    EventBus.getDefault().post(withPwdEvent);
                    CustomDialogUtils customDialogUtils = CustomDialogUtils.getInstance();
                    customDialogUtils.setDialogMessage("提现密码修改成功")
                            .setDialogType(ChangePwdStep2Activity.this,132)
                            .builds(2f,true);
                } else if ("10001".equals(result.getResBusCode())) {
                    RunUIToastUtils.setToast(result.getResultMessage());
                }else{
                    // Any business code other than the two handled above shows the server-error
                    // text.
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                // Both failure callbacks here show the network-error text, unlike the
                // login-password path.
                RunUIToastUtils.setToast(R.string.netError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast(R.string.netError);
            }

        });

    }
}
