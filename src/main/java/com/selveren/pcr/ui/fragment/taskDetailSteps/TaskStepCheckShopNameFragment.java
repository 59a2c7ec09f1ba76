package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BaseBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.GoodCheckOkEvent;
import com.selveren.pcr.evenbus.TaskCheckCanSubEvent;
import com.selveren.pcr.evenbus.WallEvent;
import com.selveren.pcr.evenbus.WorderEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskStepCheckShopNameFragment extends TaskStepsBaseFragment {
    @BindView(R.id.tv_coures2)
    TextView courseTv;
    @BindView(R.id.tv_tips_check_shop)
    TextView tv_tips_check_shop;
    @BindView(R.id.tv_encrypted_shop_name)
    TextView tv_encrypted_shop_name;
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @BindView(R.id.et_shop_name)
    EditText shopNameEt;
    @BindView(R.id.bt_check_shop_name)
    Button checkShopNameBtn;
    private boolean isCheckShopName = false;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    private LayoutInflater inflater;

    private String shopName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            shopName = savedInstanceState.getString("shopName");
            isCheckShopName = savedInstanceState.getBoolean("isCheckShopName");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shopName", shopNameEt.getText().toString().trim());
        outState.putBoolean("isCheckShopName", isCheckShopName);
    }

    public TaskStepCheckShopNameFragment() {
    }

    @Override
    public boolean canSubmit() {
        return isCheckShopName;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_task_step_check_shop_name, container, false);
    }

    @Override
    protected void init() {
        step = getArguments().getInt("step");
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step + 1), stepNameTv.getText()));
        tv_tips_check_shop.setText("打开拼多多APP登录账号：" + DatasManager.getInstance().taskStatus.getBrush_nick() + " 找到任务商品进入店铺，核对店铺名称");
        tv_encrypted_shop_name.setText(DatasManager.getInstance().taskStatus.getShop_name());
        courseTv.setOnClickListener(listener);
        checkShopNameBtn.setOnClickListener(listener);
        if (!StringUtils.isEmpty(shopName)) {
            shopNameEt.setText(shopName);
        }

    }

    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.bt_check_shop_name:
                if (!TextUtils.isEmpty(shopNameEt.getText().toString())) {
                    String shop_name = shopNameEt.getText().toString().trim(); // 店铺名称
                    if (!StringUtils.isEmpty(shop_name)) {
                        checkShopName(shop_name);
                    } else {
                        NotifyDialog("请输入正确店铺名！", false);
                    }

                } else {
                    NotifyDialog("请输入店铺名！", false);
                }
                break;

            case R.id.tv_coures2:
                ActivUtils.setWebH5(getActivity(), "http://blog.example/2019/05/20/%e5%a6%82%e4%bd%95%e6%9f%a5%e6%89%be%e6%ad%a3%e7%a1%ae%e5%95%86%e5%93%81%e5%ba%97%e9%93%ba%e5%90%8d%e7%a7%b0/");
                break;
            default:
                break;
        }
    };

    private void checkShopName(String shopName) {
        Map<String, String> dataMap = okHttpHelper.getParams();
        dataMap.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        dataMap.put("shop_name", shopName);

        okHttpHelper.post(Constant.BASE_URL + "order/check_shop_name", dataMap, new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！", false);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                        isCheckShopName = true;

                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                        EventBus.getDefault().post(new GoodCheckOkEvent());
                        NotifyDialog("核对成功！", false);
                    } else if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")) {
                        sameUserDialog();
                    } else {
                        NotifyDialog("店铺错误！", false);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                NotifyDialog("核对链接失败！", false);
            }

            @Override
            public void onTokenError(Response response, int code) {
                NotifyDialog("核对链接失败！", false);
            }
        });

    }


    public void NotifyDialog(String msg, boolean flag) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(inflater.getContext());
        customBuilder.setTitle("");
        customBuilder.setMessage(msg);
        customBuilder.setNegativeButton("确定",
                (dialog, which) -> {
                    if (flag) {
                        EventBus.getDefault().post(new WorderEvent());
                        EventBus.getDefault().post(new WallEvent());
                        getActivity().finish();
                    }
                });
        customBuilder.create(1.6f).show();
    }

    @Override
    public Map getSubmitDatas() {
        return null;
    }
}
