/*
 * Lets the user sign in with an 11-character phone number and a password of at least 6 characters.
 * Two text watchers keep the login button enabled only while both fields meet those lengths. A
 * click re-validates the trimmed input, checks connectivity, then posts the credentials to
 * auth/passlogin through the shared OkHttpHelper. A reply with user data is handed to
 * DatasManager, the credentials are written through DBHelper, and MainActivity is started before
 * the hosting activity finishes. Every failure path ends in a toast.
 */
package com.selveren.pcr.ui.fragment.loginAndregist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BaseUserBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DBHelper;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 密码登录界面
 */
public class LoginByPwdfragment extends BaseFragment {
    /**
     * Singleton client; login() fills the map returned by its getParams() instead of building a
     * new one.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.bt_login)
    Button bt_login;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //配置变化时保留Fragment实例
        setRetainInstance(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout_ attributes are not applied;
        // ButterKnife then fills the three bound fields that init() and onClick use.
        View view = View.inflate(getActivity(), R.layout.fragment_login_pwd, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void init() {
        /**
         * 给两个EditText添加监听，根据输入长度控制Button的状态
         */
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone length must be exactly 11 and the password at least 6. For example, 11
                // digits plus a 5-character password leaves the button disabled. Each watcher
                // checks both fields because only the edited field's watcher fires.
                if (s.length() == 11 && et_pwd.getText().toString().length() >= 6) {
                    bt_login.setEnabled(true);
                } else {
                    bt_login.setEnabled(false);
                }
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher with the roles swapped, so the button state is
                // the same whichever field changed last.
                if (s.length() >= 6 && et_phone.getText().toString().length() == 11) {
                    bt_login.setEnabled(true);
                } else {
                    bt_login.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.bt_login)
    public void onClick(View view) {
        if (view.getId() == R.id.bt_login) {
            // Input is trimmed here while the watchers measure raw length. A password of six
            // spaces therefore enables the button but is still rejected by checkInput.
            String login_account = et_phone.getText().toString().trim();
            String login_password = et_pwd.getText().toString().trim();
            boolean ischecked = checkInput(login_account, login_password);
            if (!ischecked) {
                return;
            } else {
                // 检测网络连接
                if (ActivUtils.checkNet(getMyActivity())) {
                    login(login_account, login_password);
                } else {
                    RunUIToastUtils.setToast(R.string.check_net);
                }
            }
        }
    }

    /**
     * Stops at the first problem and shows one toast, in this order: empty account, account length
     * not 11, empty password, password shorter than 6. Returns true only when all four pass. For
     * example, a 10-character account fails the second check and the password is never examined.
     */
    private boolean checkInput(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            RunUIToastUtils.setToast("登录账号不能为空");
            return false;
        } else if (account.length() != 11) {
            RunUIToastUtils.setToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            RunUIToastUtils.setToast("您输入的密码为空");
            return false;
        } else if (password.length() < 6) {
            RunUIToastUtils.setToast("密码不少于6位");
            return false;
        }
        return true;
    }

    /**
     * 密码登录
     *
     * @param login_account  username
     * @param login_password password
     */
    private void login(final String login_account, final String login_password) {
        HashMap mapParmes = okHttpHelper.getParams();
        // Credentials are added under the keys user_name and password.
        mapParmes.put("user_name", login_account);
        mapParmes.put("password", login_password);
        // The URL is BASE_URL with auth/passlogin appended directly, so BASE_URL needs a trailing
        // slash.
        okHttpHelper.post(Constant.BASE_URL + "auth/passlogin", mapParmes, new SpotsCallBack<BaseUserBean>(getMyActivity(), loadDialog) {
            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("登录失败，可能是网络信号问题，请您稍后重试！");
            }

            @Override
            public void onSuccess(Response response, BaseUserBean resData) {
                // A null body shows nothing at all; a body with an empty business code shows the
                // netError string.
                if (resData != null) {
                    if (!StringUtils.isEmpty(resData.getResBusCode())) {

                        switch (resData.getResBusCode()) {
                            // Only code "0001" with non-null getResData() logs in. The user is
                            // stored in DatasManager before MainActivity is started, the
                            // credentials are saved, and the hosting activity finishes so back
                            // does not return here. If "0001" comes with null data, the
                            // wrong-credentials toast is shown instead.
                            case "0001":
                                if (resData.getResData() != null) {
                                    DatasManager.getInstance().setUser(resData.getResData());
                                    Toast.makeText(getContext(), "登录成功 ", Toast.LENGTH_SHORT).show();
                                    //保存账号密码
                                    savaLoginData(login_account, login_password);
                                    startActivity(new Intent(getMyActivity(), MainActivity.class));
                                    getMyActivity().finish();
                                } else {
                                    RunUIToastUtils.setToast("用户名或者密码错误");
                                }
                                break;
                            // Any other code shows the server's result message, falling back to
                            // the serverError string when that message is empty.
                            default:
                                if (!StringUtils.isEmpty(resData.getResultMessage())) {
                                    RunUIToastUtils.setToast(resData.getResultMessage());
                                } else {
                                    RunUIToastUtils.setToast(R.string.serverError);
                                }
                                break;
                        }
                    } else {
                        RunUIToastUtils.setToast(R.string.netError);
                    }
                }
            }

            @Override
            public void onTokenError(Response response, int code) {
                // Toasts are posted through runOnUiThread. HTTP 400 gets the wrong-credentials
                // message; any other code gets the generic network-failure message.
                getMyActivity().runOnUiThread(() -> {
                    if (code == 400) {
                        RunUIToastUtils.setToast("账号或密码错误, 请重新输入");
                    } else {
                        RunUIToastUtils.setToast("登录失败，可能是网络信号问题，请您稍后重试！");
                    }
                });
            }
        });
    }

    /**
     * Uses a fresh DBHelper. Any exception is printed and swallowed, so a storage failure never
     * stops the navigation that follows in onSuccess.
     */
    private void savaLoginData(String account, String pwd) {
        DBHelper helper = new DBHelper(getMyActivity());
        try {
            helper.saveUserData(account, pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
