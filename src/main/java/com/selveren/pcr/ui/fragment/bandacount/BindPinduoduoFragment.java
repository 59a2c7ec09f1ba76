/*
 * Shows the status of the user's bound buyer account inside BandBuyerActivity and offers the next
 * action for that status. The host passes a ManagerPinduoduo through setArgument before the
 * fragment starts. onStart then reads its account_status, and initState toggles the bound views
 * and rewires the single action button for the pending, approved, rejected, frozen or unbound
 * case. Only the rejected case makes a network call: getBindingJDInfo fetches rejection reasons
 * and appends one red TextView per reason to auditingError. It keeps those views in reasons so the
 * next call can remove them first.
 */
package com.selveren.pcr.ui.fragment.bandacount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BindPinduoduoInfo;
import com.selveren.pcr.bean.jsonobject.ManagerPinduoduo;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.evenbus.HomeTaskEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.personinfo.BandBuyerActivity;
import com.selveren.pcr.ui.activity.personinfo.BindPinduoduoAccountActivity;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.ui.widget.ZProgressHUD;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 绑定拼多多账号
 */
public class BindPinduoduoFragment extends BaseFragment {
    /**
     * Shared HTTP helper that supplies the base request params, the post call and the Gson
     * instance used to parse resData.
     */
    private OkHttpHelper helper = OkHttpHelper.getInstance();
    /**
     * Parsed result of the last successful reasons request. It stays null until then, and it is
     * the parcel handed to the edit screen in the rejected state.
     */
    private BindPinduoduoInfo bindingPinduoduoInfo;
    @BindView(R.id.empty_buyer_pinduoduo)
    TextView emptyBuyer;//没有买手账号

    @BindView(R.id.auditing_state_pinduoduo)
    TextView auditingState;//审核状态
    @BindView(R.id.auditing_error_pinduoduo)
    LinearLayout auditingError;//审核不通过原因
    /**
     * Container shown only in the frozen state; tv_freezereason inside it receives the reason and
     * both dates.
     */
    @BindView(R.id.freeze_info)
    LinearLayout freeze_info;
    @BindView(R.id.tv_freezereason)
    TextView tv_freezereason;
    @BindView(R.id.state_desc_pinduoduo)
    TextView stateDesc;//审核告诉

    @BindView(R.id.btn_band_buyer_pinduoduo)
    Button btnBandBuyer;
    @BindView(R.id.buyer_desc_pinduoduo)
    RelativeLayout buyerDesc;
    @BindView(R.id.iv_state_pinduoduo)
    ImageView ivState;
    @BindView(R.id.buyer_account_pinduoduo)
    TextView buyerAccount;
    /**
     * Progress HUD built in createView, shown when the reasons request starts and closed through
     * checkDialog or a direct dismiss.
     */
    private ZProgressHUD dialog;
    /**
     * Account summary supplied by the host. When it is null, onStart routes to the unbound layout,
     * so the cases that read its binding name only run with it set.
     */
    private ManagerPinduoduo managerPinduoduo;
    /**
     * Reason views currently appended to auditingError, in order, so a refetch can remove exactly
     * that many children.
     */
    private List<TextView> reasons = new ArrayList<>();


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields exist only after this bind, so initState must not run before
        // createView.
        View view = View.inflate(getActivity(), R.layout.fragment_bind_buyer_pinduoduo, null);
        ButterKnife.bind(this, view);
        dialog = new ZProgressHUD(getActivity());
        return view;
    }

    /**
     * Sets the host toolbar title. The cast ties this fragment to BandBuyerActivity, and any other
     * host throws ClassCastException.
     */
    @Override
    protected void init() {
        ((BandBuyerActivity) getActivity()).getBuyerToolbar().setTitle("绑定拼多多账号");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * Dismisses only a showing HUD, so callback branches can call it whether or not the HUD is
     * already closed.
     */
    private void checkDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * 获取拼多多信息
     */
    private void getBindingJDInfo() {
        dialog.show();
        // Removes the previous reasons before refetching. They sit after the first child of
        // auditingError, so removing reasons.size() views from index 1 drops exactly them; for
        // example, three old reasons removes children 1 to 3.
        if (!reasons.isEmpty()) {
            auditingError.removeViews(1, reasons.size());
        }
        reasons.clear();
        HashMap<String, String> params = helper.getParams();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("type", "jd");
        // An empty binding id is sent as an empty string rather than left out.
        if (!StringUtils.isEmpty(managerPinduoduo.getBinding_id())) {
            params.put("binding_id", managerPinduoduo.getBinding_id());
        } else {
            params.put("binding_id", "");
        }
        helper.post(Constant.BASE_URL + "member/user_binding", params, new SpotsCallBack<String>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, String json) {
                if (json != null) {
                    try {
                        // resBusCode picks the branch. 0001 parses resData, 2222 shows the
                        // sameuserlogin dialog plus any resultMessage, and anything else toasts
                        // resultMessage or loadError. A missing key makes getString throw into the
                        // catch below.
                        String resultCodes = new JSONObject(json).getString("resBusCode");
                        String resData = new JSONObject(json).getString("resData");
                        if (!StringUtils.isEmpty(resultCodes) && resultCodes.equals("0001")) {
                            bindingPinduoduoInfo = helper.getmGson().fromJson(resData, BindPinduoduoInfo.class);
                            if (bindingPinduoduoInfo != null) {
                                if (bindingPinduoduoInfo.getUnCheckReason() != null) {
                                    for (int i = 0; i < bindingPinduoduoInfo.getUnCheckReason().size(); i++) {
                                        TextView reason = new TextView(getActivity());
                                        reason.setTextSize(13);
                                        reason.setTextColor(getResources().getColor(R.color.Red));
                                        // i + 1 is evaluated as a number before the string
                                        // concatenation, so index 0 shows as "1. " followed by the
                                        // reason.
                                        reason.setText(i + 1 + ". " + bindingPinduoduoInfo.getUnCheckReason().get(i));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(StringUtils.dip2px(getActivity(), 15), StringUtils.dip2px(getActivity(), 12), 0, 0);
                                        reason.setLayoutParams(layoutParams);
                                        reasons.add(reason);
                                        // reasons.get(i) is the view just created, because the
                                        // list was cleared before the request.
                                        auditingError.addView(reasons.get(i));
                                    }
                                }
                                dialog.dismiss();
                            } else {
                                checkDialog();
                            }
                        } else if (resultCodes != null && resultCodes.equals("2222")) {
                            checkDialog();
                            CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(getActivity(), 134).builds(1.5f, true);
                            if (!TextUtils.isEmpty(new JSONObject(json).getString("resultMessage"))) {
                                RunUIToastUtils.setToast(new JSONObject(json).getString("resultMessage"));
                            }
                        } else {
                            // Any other code closes the dialog and shows the server's message.
                            checkDialog();
                            String failMessage = new JSONObject(json).optString("resultMessage");
                            RunUIToastUtils.setToast(TextUtils.isEmpty(failMessage) ? getResources().getString(R.string.loadError) : failMessage);
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or a missing resBusCode or resData key, ends here with a
                        // fixed toast.
                        checkDialog();
                        RunUIToastUtils.setToast("获取用户信息失败！");
                    }
                } else {
                    // A null body only shows the toast.
                    RunUIToastUtils.setToast(getResources().getString(R.string.loadError));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Transport errors close the HUD without a message.
                checkDialog();
            }

            @Override
            public void onTokenError(Response response, int code) {
                checkDialog();
                RunUIToastUtils.setToast(getResources().getString(R.string.loadError));
            }
        });
    }

    @Override
    public void onStart() {
        // The status is read each time the fragment starts, so returning from another screen
        // redraws it. For example, "1" selects the approved layout. A null argument or an empty
        // status maps to 6, which no case names, so it takes the default layout. A non-numeric
        // status makes parseInt throw NumberFormatException.
        if(managerPinduoduo!=null){
            String state = managerPinduoduo.getAccount_status();
            if (!TextUtils.isEmpty(state)) {
                initState(Integer.parseInt(state));
            } else {
                initState(6);
            }
        } else {
            initState(6);
        }
        super.onStart();
    }

    /**
     * 根据账号状态处理显示
     */
    private void initState(int state) {
        // Each case sets the visibility of the status views it touches and replaces the button
        // listener, so the latest initState call decides what the button does.
        switch (state) {
            case 0://待审核
                auditingState.setText("审核中");
                buyerDesc.setVisibility(View.VISIBLE);
                buyerAccount.setText(managerPinduoduo.getBinding_name());
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.VISIBLE);

                btnBandBuyer.setVisibility(View.GONE);
                auditingError.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                break;
            case 1://审核通过
                auditingState.setText("审核通过");
                buyerDesc.setVisibility(View.VISIBLE);
                buyerAccount.setText(managerPinduoduo.getBinding_name());
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.GONE);

                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("前去做任务赚钱");
                // Posts a HomeTaskEvent with jd set to EventBus subscribers, then opens
                // MainActivity with showHome and finishes the host.
                btnBandBuyer.setOnClickListener(v -> {
                    HomeTaskEvent event = new HomeTaskEvent();
                    event.setJd(true);
                    EventBus.getDefault().post(event);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("showHome", true);
                    startActivity(intent);
                    getActivity().finish();
                });
                auditingError.setVisibility(View.GONE);
                ivState.setVisibility(View.GONE);
                break;
            case 2://审核不通过
                // Starts the asynchronous reasons request before the layout updates. The reason
                // views are appended when the response arrives, into auditingError, which is made
                // visible below.
                getBindingJDInfo();
                auditingState.setText("审核不通过");
                buyerDesc.setVisibility(View.VISIBLE);
                buyerAccount.setText(managerPinduoduo.getBinding_name());
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.GONE);

                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("重新修改账号");
                btnBandBuyer.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), BindPinduoduoAccountActivity.class);
                    Bundle loginBundle = new Bundle();
                    // Passes bindingPinduoduoInfo as it stands at click time, which is null while
                    // the request has not yet succeeded.
                    loginBundle.putParcelable("bindingPinduoduoInfo", bindingPinduoduoInfo);
                    intent.putExtras(loginBundle);
                    startActivity(intent);
                    getActivity().finish();
                });
                auditingError.setVisibility(View.VISIBLE);
                ivState.setVisibility(View.GONE);
                break;
            case 4://冻结
                auditingState.setText("已冻结");
                buyerDesc.setVisibility(View.VISIBLE);
                buyerAccount.setText(managerPinduoduo.getBinding_name());
                emptyBuyer.setVisibility(View.GONE);
                stateDesc.setVisibility(View.GONE);
                auditingError.setVisibility(View.GONE);
                freeze_info.setVisibility(View.VISIBLE);
                // The reason and both dates appear only when a frozen reason exists. Start and end
                // times go through DateUtils.timethis2, and the whole text is wrapped in one red
                // font tag that Html.fromHtml renders.
                if (!StringUtils.isEmpty(managerPinduoduo.getFrozen_reasons())) { //冻结原因
                    tv_freezereason.setText(Html.fromHtml(" <font color='#d82b03'>"
                            + managerPinduoduo.getFrozen_reasons()
                            + "<br />" + "冻结日期：" + DateUtils.timethis2(managerPinduoduo.getStart_time())
                            + "<br />" + "解冻日期：" + DateUtils.timethis2(managerPinduoduo.getEnd_time()) + "" + "</font>"));
                }
                // INVISIBLE hides the button but keeps its space in the layout.
                btnBandBuyer.setVisibility(View.INVISIBLE);
                break;
            // Reached for a null argument, an empty status, and any status other than 0, 1, 2 or
            // 4, such as 3 or 6.
            default://未绑定 跳转到添加
                buyerDesc.setVisibility(View.GONE);
                emptyBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setOnClickListener(v -> {
                    startActivity(new Intent(getActivity(), BindPinduoduoAccountActivity.class));
                    getActivity().finish();
                });
                stateDesc.setVisibility(View.GONE);
                btnBandBuyer.setVisibility(View.VISIBLE);
                btnBandBuyer.setText("+新增1个拼多多账号");

                auditingError.setVisibility(View.GONE);
                ivState.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Must be called before onStart for the stored status to show. The reference itself is stored.
     */
    public void setArgument(ManagerPinduoduo md) {
        managerPinduoduo = md;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the class name, and this onPageStart pairs with the onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}
