/*
 * Lets the user bind a QQ account or change the one on record. onCreate inflates the layout, binds
 * the views, titles the toolbar by whether a QQ is stored and wires the listeners. A text watcher
 * enables the confirm button only while the trimmed input has at least five characters. A tap
 * checks the network and then posts user_id, type "qq" and new_account to auth/change_wx_qq. On
 * code "0001" the cached user gets the new QQ and a dialog finishes the screen; any other result
 * ends in a toast or in sameUserDialog().
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.Temp;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Description:绑定QQ or修改QQ
 */
public class SetQQNoActivity extends BaseActivity {
    /**
     * Filled in by SetQQNoActivity_ViewBinding, so these fields must not be private.
     */
    @BindView(R.id.change_qq_toolBar)RqfToolbar mToolBar;
    @BindView(R.id.bt_confirm)Button bt_confirm;
    @BindView(R.id.et_qq_no)EditText et_qq_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the inflated views by id.
        setContentView(R.layout.activity_set_qq_no);
        ButterKnife.bind(this);
        initToolBar();
        initListener();
    }
    private void commit() {
        // Trimmed here and captured by the callback, so the value sent is also the one stored
        // locally on success.
        String changeQQ= et_qq_no.getText().toString().trim();
        OkHttpHelper okHttpHelper=OkHttpHelper.getInstance();
        HashMap params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("type","qq");
        params.put("new_account",changeQQ);
        // The SpotsCallBack receives loadDialog; onSuccess calls super first so the base
        // callback's handling runs before the result is read.
        okHttpHelper.post(Constant.BASE_URL+ "auth/change_wx_qq", params, new SpotsCallBack<Temp>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                super.onSuccess(response, temp);
                if (temp != null) {
                    // Only the exact code "0001" counts as success; a null or empty code falls to
                    // the serverError branch below.
                    if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                        // Updating the in-memory user means initToolBar shows "修改QQ" the next time
                        // this screen opens.
                        DatasManager.getInstance().getUser().setQq(changeQQ);
                        CustomDialog.Builder builder = new CustomDialog.Builder(SetQQNoActivity.this);
                        // The dialog's only button finishes the activity, so the user leaves the
                        // screen only after confirming.
                        builder.setMessage("QQ号码修改成功").setPositiveButton("确定", new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create(2.0f).show();
                    } else {
                        if (!StringUtils.isEmpty(temp.getResBusCode())) {
                            String resBusCode = temp.getResBusCode();
                            // "2222" hands off to the inherited sameUserDialog(), "1901" shows a
                            // fixed same-QQ message, and "10001" shows the server message as
                            // given; any other code shows the server message or serverError if it
                            // is empty.
                            switch (resBusCode){
                                case "2222":
                                    sameUserDialog();
                                    break;
                                case "1901":
                                    RunUIToastUtils.setToast("修改QQ不可与之前的QQ相同");
                                    break;
                                case "10001":
                                    RunUIToastUtils.setToast(temp.getResultMessage());
                                    break;
                                default:
                                    if (!StringUtils.isEmpty(temp.getResultMessage())) {
                                        RunUIToastUtils.setToast(temp.getResultMessage());
                                    } else {
                                        RunUIToastUtils.setToast(R.string.serverError);
                                    }
                                    break;
                            }

                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    }
                } else {
                    // A null body after a successful call is reported as loadError rather than
                    // serverError.
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any transport failure shows netError; the status code and exception are not
                // inspected.
                RunUIToastUtils.setToast(R.string.netError);    }
        });
    }

    private void initToolBar(){
        // Reads the cached user, which must be non-null here: an empty QQ gives the title "绑定QQ",
        // otherwise "修改QQ".
        mToolBar.setTitle(StringUtils.isEmpty(DatasManager.getInstance().getUser().getQq()) ?"绑定QQ":"修改QQ");
        mToolBar.setBackButtonOnClickListener(v -> finish());
    }
    private void initListener(){
        bt_confirm.setOnClickListener(v -> {
            // The network check runs before commit(), so no request is made while offline.
            if (ActivUtils.checkNet(SetQQNoActivity.this)) {
                commit();
            } else {
                RunUIToastUtils.setToast(R.string.check_net);
            }
        });
        et_qq_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "12345" enables the button, while " 1234 " trims to 4 characters
                // and disables it.
                if (s.toString().trim().length()>=5){
                    bt_confirm.setEnabled(true);
                }else{
                    bt_confirm.setEnabled(false);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
