package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BaseBean;
import com.selveren.pcr.bean.task.CptInfo;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.TaskCheckCanSubEvent;
import com.selveren.pcr.evenbus.WallEvent;
import com.selveren.pcr.evenbus.WorderEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.MyImageView;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TaskStepCompetingDay1BrowseCompetingFragment extends TaskStepsBaseFragment {

    @BindView(R.id.tvStepName)
    TextView tvStepName;
    @BindView(R.id.tvCompeting1)
    TextView tvCompeting1;
    @BindView(R.id.tvCompeting2)
    TextView tvCompeting2;
    @BindView(R.id.tvCompeting3)
    TextView tvCompeting3;
    @BindView(R.id.tvCompeting4)
    TextView tvCompeting4;
    @BindView(R.id.tvCompeting5)
    TextView tvCompeting5;
    @BindView(R.id.imgCompeting1)
    MyImageView imgCompeting1;
    @BindView(R.id.imgCompeting2)
    MyImageView imgCompeting2;
    @BindView(R.id.imgCompeting3)
    MyImageView imgCompeting3;
    @BindView(R.id.imgCompeting4)
    MyImageView imgCompeting4;
    @BindView(R.id.imgCompeting5)
    MyImageView imgCompeting5;
    @BindView(R.id.rlCheckUrl1)
    RelativeLayout rlCheckUrl1;
    @BindView(R.id.rlCheckUrl2)
    RelativeLayout rlCheckUrl2;
    @BindView(R.id.rlCheckUrl3)
    RelativeLayout rlCheckUrl3;
    @BindView(R.id.rlCheckUrl4)
    RelativeLayout rlCheckUrl4;
    @BindView(R.id.rlCheckUrl5)
    RelativeLayout rlCheckUrl5;
    @BindView(R.id.etUrl1)
    EditText etUrl1;
    @BindView(R.id.btCheckUrl1)
    Button btCheckUrl1;
    @BindView(R.id.etUrl2)
    EditText etUrl2;
    @BindView(R.id.btCheckUrl2)
    Button btCheckUrl2;
    @BindView(R.id.etUrl3)
    EditText etUrl3;
    @BindView(R.id.btCheckUrl3)
    Button btCheckUrl3;
    @BindView(R.id.etUrl4)
    EditText etUrl4;
    @BindView(R.id.btCheckUrl4)
    Button btCheckUrl4;
    @BindView(R.id.etUrl5)
    EditText etUrl5;
    @BindView(R.id.btCheckUrl5)
    Button btCheckUrl5;
    Unbinder unbinder;
    List<UiGroup> uiGroupList;

    int urlCheckState;

    @Override
    public Map getSubmitDatas() {
        return null;
    }

    @Override
    public boolean canSubmit() {
        return (urlCheckState & ((1 << DatasManager.getInstance().taskStatus.getCpt_img().size()) - 1)) == ((1 << DatasManager.getInstance().taskStatus.getCpt_img().size()) - 1);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_step_competing_day1_browse_competing, container, false);
    }

    @Override
    protected void init() {
        int step = getArguments().getInt("step");
        tvStepName.setText(String.format("第%s步：%s", StringUtils.toChinese(step + 1), tvStepName.getText().toString()));

        List<CptInfo> cpt_img = DatasManager.getInstance().taskStatus.getCpt_img();
        uiGroupList = new ArrayList<>();
        UiGroup uiGroup1 = new UiGroup(tvCompeting1, imgCompeting1, rlCheckUrl1, etUrl1, btCheckUrl1);
        UiGroup uiGroup2 = new UiGroup(tvCompeting2, imgCompeting2, rlCheckUrl2, etUrl2, btCheckUrl2);
        UiGroup uiGroup3 = new UiGroup(tvCompeting3, imgCompeting3, rlCheckUrl3, etUrl3, btCheckUrl3);
        UiGroup uiGroup4 = new UiGroup(tvCompeting4, imgCompeting4, rlCheckUrl4, etUrl4, btCheckUrl4);
        UiGroup uiGroup5 = new UiGroup(tvCompeting5, imgCompeting5, rlCheckUrl5, etUrl5, btCheckUrl5);
        uiGroupList.add(uiGroup1);
        uiGroupList.add(uiGroup2);
        uiGroupList.add(uiGroup3);
        uiGroupList.add(uiGroup4);
        uiGroupList.add(uiGroup5);
        for (int i = 0; i < 5; i++) {
            if (i >= cpt_img.size()) {
                uiGroupList.get(i).hide();
            } else {
                uiGroupList.get(i).imgCompeting.setImageURI(Uri.parse(Constant.IMAGE_URL + cpt_img.get(i).getImg()));
            }
        }
    }

    @OnClick({R.id.btCheckUrl1, R.id.btCheckUrl2, R.id.btCheckUrl3, R.id.btCheckUrl4, R.id.btCheckUrl5})
    void onClick(View v) {
        List<CptInfo> cpt_img = DatasManager.getInstance().taskStatus.getCpt_img();
        String cptId = null;
        String tkl = "";
        for (UiGroup uiGroup : uiGroupList) {
            if (uiGroup.isMyButton(v)) {
                tkl = uiGroup.etUrl.getText().toString().trim();
                cptId = cpt_img.get(uiGroupList.indexOf(uiGroup)).getCpt_id();

                if (StringUtils.isEmpty(tkl)) {
                    RunUIToastUtils.setToast("请输入淘口令");
                    return;
                }
                break;
            }
        }
        for (UiGroup uiGroup : uiGroupList) {
            if (!uiGroup.isMyButton(v)) {
                if (StringUtils.isEquals(uiGroup.etUrl.getText().toString().trim(), tkl)) {
                    RunUIToastUtils.setToast("竞品淘口令不能重复");
                    return;
                }
            }
        }

        checkTKLUrl(tkl, v, cptId);
    }

    private void checkTKLUrl(String tklUrl, View bt, String cptId) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("tkl_url", tklUrl);
        dataMap.put("trade_sn", DatasManager.getInstance().taskStatus.getTrade_sn());
        dataMap.put("cpt_id", cptId);
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "order/check_tkl_url_cpt", dataMap, new SpotsCallBack<BaseBean>(getContext(), loadDialog) {

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                NotifyDialog("网络异常，请稍后重试！", false);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                        for (UiGroup uiGroup : uiGroupList) {
                            if (uiGroup.isMyButton(bt)) {
                                int ind = uiGroupList.indexOf(uiGroup);
                                urlCheckState |= 1 << ind;
                            }
                        }
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                        NotifyDialog("核对成功！", false);
                    } else if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("2222")) {
                        sameUserDialog();
                    } else {
                        NotifyDialog(baseBean.getResultMessage(), false);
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
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    static class UiGroup {
        TextView tvCompeting;
        MyImageView imgCompeting;
        RelativeLayout rlCheckUrl;
        EditText etUrl;
        Button btCheckUrl;

        public UiGroup(TextView tvCompeting, MyImageView imgCompeting, RelativeLayout rlCheckUrl, EditText etUrl, Button btCheckUrl) {
            this.tvCompeting = tvCompeting;
            this.imgCompeting = imgCompeting;
            this.rlCheckUrl = rlCheckUrl;
            this.etUrl = etUrl;
            this.btCheckUrl = btCheckUrl;
        }

        public void hide() {
            tvCompeting.setVisibility(View.GONE);
            imgCompeting.setVisibility(View.GONE);
            rlCheckUrl.setVisibility(View.GONE);
        }

        public boolean isMyButton(View v) {
            return v == btCheckUrl;
        }
    }
}
