/*
 * Shows a user's principal that is waiting to be withdrawn, lets them pick which orders to
 * withdraw, and submits the chosen orders with a withdrawal password. Each onStart posts to
 * member/wait_withdrawal_list; the reply fills arrayList, marks every row selected, and sets the
 * summary texts. checkMoney then turns the selected rows into the amount, fee and net figures.
 * GridAdapter rows, the select-all box, the password dialog and postBenjinOrder all read and write
 * the same arrayList and its per-row selected flag. EventBus events update the bound card and
 * trade password, and the account panel's visibility decides whether submit is enabled.
 */
package com.selveren.pcr.ui.fragment.withdraw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BenjinBean;
import com.selveren.pcr.bean.IsTotalBean;
import com.selveren.pcr.bean.Temp;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.RenqifuApplication;
import com.selveren.pcr.evenbus.DrawlEvent;
import com.selveren.pcr.evenbus.WithPwdEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.personinfo.ChangePwdStep1Activity;
import com.selveren.pcr.ui.activity.records.CapitalRecordActivity;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.ui.widget.inputdialog.InputPwdUtil;
import com.selveren.pcr.ui.widget.inputdialog.InputPwdView;
import com.selveren.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.DateUtils;
import com.selveren.pcr.utils.DisplayUtils;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * Fragment for withdrawing principal; it handles clicks on the list toggle, the submit button, the
 * account layout and the records link itself.
 */
public class FragmentBenjin extends BaseFragment implements View.OnClickListener {
    /**
     * True while the order grid is expanded; onClick reads it to choose between showList and
     * hidelist.
     */
    private boolean withdrawswitch = false;
    /**
     * Orders the server offers for withdrawal, each carrying its own selected flag. The grid,
     * checkMoney and postBenjinOrder all read this one list, so it must only be replaced whole on
     * a successful load.
     */
    private ArrayList<BenjinBean.ResDataBean.DataBean> arrayList = new ArrayList<>();
    @BindView(R.id.withdraw_danshu_number)
    RelativeLayout withdraw_danshu_number;//弹出Listview 的布局
    private CheckBox withdraw_benjin_selectAll;//全选的点击框
    @BindView(R.id.withdraw_benjin_select_layout)
    LinearLayout allselectButton;//全选的布局
    TextView mBindToCard;//提示绑定银行卡
    RelativeLayout mInfo;//银行卡布局
    @BindView(R.id.withdraw_benjin_expand)
    TextView mWithdrawMoney;//提现的金额
    @BindView(R.id.withdraw_benjin_showView)
    TextView mShowView;//展开的view
    private GridView mGridView;//展开的所有任务
    @BindView(R.id.ll_grid)
    LinearLayout ll_grid;
    GridAdapter gridAdapter;
    //选择的任务数量
    TextView mChooseNumber;

    //统计的任务数量
    TextView mCountSum;
    //统计的金额
    TextView mMoneySum;

    //可提现的金额
    TextView mCanMoney;
    //可提现的任务数量
    TextView mCanNumber;
    //未返现的金额
    TextView mWaitMoney;
    //未返现数量
    TextView mWaitNumber;



    //可提现金额
    private String with_amount;


    TextView mWithdrawFee;//手续费
    TextView mTrueleMoney;//实际到账的金额
    TextView mWithdrawBenjin;//提现的总本金


    @BindView(R.id.withdraw_benjin_account_name)
    TextView withdrawBenjinAccountName;//显示账户名
    @BindView(R.id.withdraw_benjin_account_number)
    TextView withdrawBenjinAccountNumber;//显示银行卡号
    @BindView(R.id.withdraw_benjin_account_bankName)
    TextView withdrawBenjinAccountBankName;//银行卡名字


    @BindView(R.id.withdraw_benjin_commit)
    Button withdrawBenjinCommit;//确认提交订单的button


    /**
     * Arrow drawables shown at the end of mShowView: nav_left when the grid is collapsed, nav_down
     * when it is expanded.
     */
    private Drawable nav_left;
    private Drawable nav_down;

    /**
     * Password last reported by the input dialog's finishPwd; it stays empty until the user
     * finishes typing one, and the commit button refuses to post while it is empty.
     */
    private String passWord;//提现密码
    private InputPwdUtil inputPwdUtil;

    private OkHttpHelper okHttpHelper;
    private SpotsCallBack<BenjinBean> callBack;
    private SpotsCallBack<IsTotalBean> spotsCallBack;


    @BindView(R.id.line_under_grid)
    View line_under_grid;
    @BindView(R.id.sv_benjin)
    ScrollView scrollView;
 @BindView(R.id.v_textprompt)
    View v_textprompt;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check keeps a second createView from registering this fragment twice;
        // onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(FragmentBenjin.this))
            EventBus.getDefault().register(FragmentBenjin.this);
        return inflater.inflate(R.layout.fragment_benjintixian, container, false);// 关联布局
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        initView(view);
        initData();

    }

    @Override
    public void onStart() {
        super.onStart();

        // The helper is fetched here because loadNetData and postBenjinOrder both use it. The list
        // is reloaded on every start, and onStop empties it.
        okHttpHelper = OkHttpHelper.getInstance();
        loadNetData();

    }

    /**
     * Loads the withdrawable orders for the current user and pushes the reply into the list, the
     * counters and the submit button. It runs on each start and again after a successful
     * withdrawal.
     */
    private void loadNetData() {
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        callBack = new SpotsCallBack<BenjinBean>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, BenjinBean object) {
                if (object!=null)
                {
                    // Only business code 0001 fills the screen. Code 2222 opens the
                    // same-user-login dialog, and any other reply shows the server message, or a
                    // generic server error if it has none.
                    if (!StringUtils.isEmpty(object.getResBusCode())&&object.getResBusCode().equals("0001"))
                    {
                        if (object.getResData()!=null)
                        {
                            List<BenjinBean.ResDataBean.DataBean> data = object.getResData().getData();
                            if (data!=null && data.size()>0)
                            {
                                // The old rows are replaced only when the reply has at least one
                                // order. Every new row starts selected, so a fresh load means
                                // withdraw everything.
                                arrayList.clear();
                                arrayList.addAll(data);
                                for (BenjinBean.ResDataBean.DataBean dataBean:arrayList)
                                {
                                    dataBean.setIsCaptialstate(true);
                                }
                                // Tasks to withdraw: submit follows the bound card again.
                                btnIsable();
                            }
                            //没有可提现的任务时
                            else
                            {
                                // With no orders, submit is disabled and both headline texts read
                                // zero, whatever card is bound.
                                withdrawBenjinCommit.setEnabled(false);
                                mShowView.setText(String.format("%s单", "0"));
                                mWithdrawMoney.setText(String.format("%s元", "0"));
                            }
                            // The grid is refreshed in both branches, so rows rebind against the
                            // current contents of arrayList.
                            gridAdapter.notifyDataSetChanged();

                            BenjinBean.ResDataBean.CountBean countBean = object.getResData().getCount();
                            //统计
                            if (countBean!=null)
                            {
                                mCountSum.setText(countBean.getCount_sum());
                                mMoneySum.setText(countBean.getCount_amount() + "元");

                            }

                            BenjinBean.ResDataBean.WithReturnBean withReturnBean = object.getResData().getWith_return();
                            //可提现的
                            if (withReturnBean!=null)
                            {
                                // The server's withdrawable amount is shown, then checkMoney
                                // replaces mWithdrawMoney with the sum of the selected rows.
                                // Because every row was just selected, the two normally agree.
                                with_amount = "" + withReturnBean.getWith_amount();
                                mCanMoney.setText(String.format("%s元", with_amount));
                                mWithdrawMoney.setText(String.format("%s元",with_amount));
                                String withCount = "" + withReturnBean.getWith_count();
                                mCanNumber.setText(withCount);
                                mShowView.setText(String.format("%s单", withCount));
                                checkMoney();
                            }

                            //未返现的
                            BenjinBean.ResDataBean.WathReturnBean wathReturnBean = object.getResData().getWath_return();
                            if (wathReturnBean!=null)
                            {
                                String wathAmount = wathReturnBean.getWath_amount();
                                mWaitMoney.setText(String.format("%s元", wathAmount));
                                String wathCount = wathReturnBean.getWath_count();
                                mWaitNumber.setText(wathCount);
                            }
                        }

                    }

                    else if (!StringUtils.isEmpty(object.getResBusCode())&&object.getResBusCode().equals("2222"))
                    {
                        // Opens the dialog built from the sameuserlogin string; the type and scale
                        // arguments are passed through to CustomDialogUtils unchanged.
                        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(getActivity(), 134).builds(1.5f, true);
                    }
                    else {
                        if (!StringUtils.isEmpty(object.getResultMessage())){
                            RunUIToastUtils.setToast(object.getResultMessage());
                        }else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A transport failure only shows a toast; the rows and counters keep whatever they
                // showed before.
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        okHttpHelper.post(Constant.BASE_URL + "member/wait_withdrawal_list", params, callBack);
    }

    /**
     * Finds the views that ButterKnife does not bind, wires the click and select-all handlers,
     * shows the bound card or the bind prompt, and builds the adapter and the password dialog. It
     * must run after ButterKnife.bind, because it uses bound fields such as withdraw_danshu_number
     * and withdrawBenjinCommit.
     */
    private void initView(View inflate) {

        mBindToCard = (TextView) inflate.findViewById(R.id.withdraw_bind_card);//提示绑定银行卡

        //到账记录

        TextView mCheckRecored = (TextView) inflate.findViewById(R.id.withdraw_check_withdrawrecored);
        //账户布局
        mInfo = (RelativeLayout) inflate.findViewById(R.id.withdraw_benjin_accountInfo);

        //展开的listView
        mGridView = (GridView) inflate.findViewById(R.id.withdraw_benjin_GridView);
        //全选
        withdraw_benjin_selectAll = (CheckBox) inflate.findViewById(R.id.withdraw_benjin_selectAll);


        //统计的任务数量
        mCountSum = (TextView) inflate.findViewById(R.id.withdraw_missionNumber);
        //统计的金额
        mMoneySum = (TextView) inflate.findViewById(R.id.withdraw_benjin_total);

        //可提现的金额
        mCanMoney = (TextView) inflate.findViewById(R.id.withdraw_benjin_price);
        //可提现的任务数量
        mCanNumber = (TextView) inflate.findViewById(R.id.withdraw_number);
        //未返现的金额
        mWaitMoney = (TextView) inflate.findViewById(R.id.waitbackmoney);
        //未返现数量
        mWaitNumber = (TextView) inflate.findViewById(R.id.withdraw_backmoney_number);

        RelativeLayout mAccountLayout = (RelativeLayout) inflate.findViewById(R.id.withdraw_account_layout);
        //选中的任务数量
        mChooseNumber = (TextView) inflate.findViewById(R.id.with_choosemission_number);

        mWithdrawBenjin = (TextView) inflate.findViewById(R.id.withdraw_benjin);
        mWithdrawFee = (TextView) inflate.findViewById(R.id.withdraw_charge);
        mTrueleMoney = (TextView) inflate.findViewById(R.id.withdraw_shijidaozhang);


        // Every listener set here is handled by onClick, which tells the views apart by id.
        withdraw_danshu_number.setOnClickListener(this);
        withdrawBenjinCommit.setOnClickListener(this);
        mAccountLayout.setOnClickListener(this);
        mCheckRecored.setOnClickListener(this);

        //绑定银行卡

        if (StringUtils.isEmpty(DatasManager.getInstance().accountInfo.getBank().getAccount_name())
                || StringUtils.isEmpty(DatasManager.getInstance().accountInfo.getBank().getAccount_card())
                || StringUtils.isEmpty(DatasManager.getInstance().accountInfo.getBank().getBank_name())
                ) {
            // Reached when any of account name, card number or bank name is empty. The account
            // panel is hidden, and btnIsable later reads that hidden state and keeps submit off
            // even once orders load.
            mBindToCard.setVisibility(View.VISIBLE);
            mInfo.setVisibility(View.GONE);
            //设置button暗色
            btnDisable();
        } else {
            mBindToCard.setVisibility(View.GONE);
            mInfo.setVisibility(View.VISIBLE);
            withdrawBenjinAccountName.setText(DatasManager.getInstance().accountInfo.getBank().getAccount_name());
            withdrawBenjinAccountNumber.setText(DatasManager.getInstance().accountInfo.getBank().getAccount_card());
            withdrawBenjinAccountBankName.setText(DatasManager.getInstance().accountInfo.getBank().getBank_name());

        }


        // setCompoundDrawables draws a drawable only at its bounds, so each arrow is sized to its
        // minimum dimensions once, here, before showList or hidelist uses it.
        nav_left = getResources().getDrawable(R.mipmap.arrow_yellow);
        nav_down = getResources().getDrawable(R.mipmap.arrow_yellow_down);
        nav_left.setBounds(0, 0, nav_left.getMinimumWidth(), nav_left.getMinimumHeight());
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());

        gridAdapter = new GridAdapter();
        mGridView.setAdapter(gridAdapter);

        //输入密码
        inputPwdUtil = new InputPwdUtil(getActivity());

        // Hide closes the dialog, and forget opens the change-password flow for the withdrawal
        // password type. Only finishPwd feeds the submission, by storing the typed value.
        inputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                inputPwdUtil.hide();
            }

            @Override
            public void forgetPwd() {
                Intent intent = new Intent(getActivity(), ChangePwdStep1Activity.class);
                intent.putExtra("changeType", ChangePwdStep1Activity.ChangePwdType.WITHDRAWPWD);
                startActivity(intent);
            }

            @Override
            public void finishPwd(String pwd) {
                passWord = pwd;
            }
        });
        //完成密码输入的Button

        inputPwdUtil.getCommitBtn().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A submission needs a network connection and a non-empty stored password. If
                // either is missing a toast explains why and nothing is posted.
                if (ActivUtils.checkNet(getActivity())) {
                    if (StringUtils.isEmpty(passWord)) {
                        RunUIToastUtils.setToast(R.string.enter_password);
                    } else {
                        postBenjinOrder();
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.check_net);
                }
            }
        });

        // Copies the box's new checked state onto every row, then rebinds the grid. While visible
        // rows rebind, their checkbox listeners fire for each changed row and call checkMoney.
        withdraw_benjin_selectAll.setOnClickListener(v -> {
            boolean ischeck = withdraw_benjin_selectAll.isChecked();

                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setIsCaptialstate(ischeck);
                }
                gridAdapter.notifyDataSetChanged();
            });
    }


    /**
     * Zeroes the four summary counters until the first load replies.
     */
    private void initData() {

        mCanMoney.setText("0");
        mCanNumber.setText("0");
        mWaitMoney.setText("0");
        mWaitNumber.setText("0");


    }


    //提交的提现密码后的订单

    private void postBenjinOrder() {
        // Sends the order numbers of every selected row, plus the user id and the stored password.
        // If no row is selected the array is empty and is still posted.
        List<String> order_nums = new ArrayList<>();
        for (BenjinBean.ResDataBean.DataBean dataBean : arrayList) {
            if (dataBean.isIsCaptialstate()) {
                order_nums.add(dataBean.getOrder_sn());
            }
        }
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // The order numbers go as an Object array, not a List, under the deposit_orders key.
        params.put("deposit_orders", order_nums.toArray());
        params.put("with_password", passWord);

        okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_deposit", params, new SpotsCallBack<Temp>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, Temp object) {
                super.onSuccess(response, object);
                // An answer that arrives after the user left the screen has no screen to show on.
                if (!isAdded()) return;
                // A null reply body shows the generic server error.
                if (object!=null)
                {
                    if (!StringUtils.isEmpty(object.getResBusCode())&&object.getResBusCode().equals("0001"))
                    {
                        // After a successful withdrawal, the success dialog opens, the password
                        // dialog closes, the rows and totals are zeroed, and the list is fetched
                        // again.
                        CustomDialogUtils.getInstance().setDialogMessage("提现成功").setDialogType(getActivity(), 133).builds(2, false);

                        inputPwdUtil.hide();
                        arrayList.clear();
                        gridAdapter.notifyDataSetChanged();

                        mChooseNumber.setText("0");
                        mWithdrawFee.setText("0");
                        mTrueleMoney.setText("0.0");
                        mWithdrawBenjin.setText("0.0");
                        mWithdrawMoney.setText(String.format("%s元", 0f));

                        // Reloading asks the server for what is still withdrawable after this
                        // withdrawal, which refills arrayList with fresh selected rows.
                        loadNetData();
                    }
                    else if ("2035".equals(object.getResBusCode()))
                    {
                        // Code 2035 shows the server's own message in a dialog instead of a toast.
                        CustomDialogUtils.getInstance().setDialogMessage(object.getResultMessage()).setDialogType(getActivity(), 135).builds(1.5f, true);
                    }
                    else {
                        if (!StringUtils.isEmpty(object.getResBusCode()))
                        {
                            // Codes 1402, 2024 and 2222 open fixed dialogs. Any other non-empty
                            // code shows the server message, or the generic server error when the
                            // message is empty.
                            switch (object.getResBusCode())
                            {
                                case "1402":
                                    CustomDialogUtils.getInstance().setDialogMessage("您输入的密码有误").setDialogType(getActivity(), 131).builds(1.5f, false);
                                    break;
                                case "2024":
                                    CustomDialogUtils.getInstance().setDialogTitle("提现金额不能小于或等于1").setDialogType(getActivity(), 127).builds(2, false);
                                    break;
                                case "2222":
                                    CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(getActivity(), 134).builds(1.5f, true);
                                    break;
                                default:
                                    if (!StringUtils.isEmpty(object.getResultMessage()))
                                    {
                                        RunUIToastUtils.setToast(object.getResultMessage());
                                    }else {
                                        RunUIToastUtils.setToast(R.string.serverError);
                                    }
                                    break;
                            }

                        }else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    }
                }
                else {
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            // Only hands the token error to SpotsCallBack; this screen adds nothing of its own.
            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed request leaves the rows, selection and password as they were, so the
                // user can retry.
                RunUIToastUtils.setToast(R.string.netError);
            }
        });


    }


    //获取提现账号的信息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DrawlEvent event) {
        // Called on the main thread when a card is bound or changed. An event with any empty field
        // hides the account panel and disables submit. A full event shows the card and copies its
        // three fields onto the current user.
        if (event != null) {

            if (StringUtils.isEmpty(event.getAccount_card()) || StringUtils.isEmpty(event.getAccount_name()) || StringUtils.isEmpty(event.getBank_name())) {
                mBindToCard.setVisibility(View.VISIBLE);
                mInfo.setVisibility(View.GONE);
                withdrawBenjinCommit.setEnabled(false);
            } else {
                mBindToCard.setVisibility(View.GONE);
                mInfo.setVisibility(View.VISIBLE);
                withdrawBenjinAccountName.setText(event.getAccount_name());
                withdrawBenjinAccountNumber.setText(event.getAccount_card());
                withdrawBenjinAccountBankName.setText(event.getBank_name());
                // The user object keeps the card fields, so later screens reading DatasManager see
                // the newly bound card.
                DatasManager.getInstance().getUser().setBankCard(event.getAccount_card());
                DatasManager.getInstance().getUser().setBankName(event.getAccount_name());
                DatasManager.getInstance().getUser().setTheBankName(event.getBank_name());

            }
        }
    }

    //获取支付密码
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WithPwdEvent event) {
        if (event != null) {

            // A non-empty password from the event becomes the user's trade password, so the "0"
            // check in onClick no longer blocks submission.
            if (!StringUtils.isEmpty(event.getPwd())) {
                DatasManager.getInstance().getUser().setTrade_possword(event.getPwd());
            }
        }
    }

    /**
     * Disables the submit button; it is used when no card is bound.
     */
    private void btnDisable() {
        withdrawBenjinCommit.setEnabled(false);
    }

    // The card shown on this screen decides: the user's card fields are lost when another screen
    // reloads the user.
    private void btnIsable() {
        if (mInfo.getVisibility() != View.VISIBLE) {
            btnDisable();
        } else {
            withdrawBenjinCommit.setEnabled(true);
        }


    }


    @Override
    public void onClick(View v) {
        // The list toggle opens or closes the grid, submit runs the password and card checks, and
        // the records link opens CapitalRecordActivity with select set to 1.
        switch (v.getId()) {
            case R.id.withdraw_danshu_number://单数编号

                if (withdrawswitch) {
                    hidelist();
                } else {
                    showList();
                }
                break;
            case R.id.withdraw_benjin_commit://提交数据

                // A trade password of "0" makes submit ask the user to set a withdrawal password
                // first. The account_id check that follows only runs once a password exists.
                if (DatasManager.getInstance().getUser().getTrade_possword().equals("0")) {
                    CustomDialogUtils.getInstance().setDialogMessage("请先设置提现密码").setDialogType(getActivity(), 123).builds(2.0f, false);
                } else {
                    if (StringUtils.isEmpty(DatasManager.getInstance().accountInfo.getBank().getAccount_id())) {
                        CustomDialogUtils.getInstance().setDialogMessage("请先绑定银行卡").setDialogType(getActivity(), 127).builds(2.0f, false);
                    } else {
                        // Opening the dialog is the only way to reach postBenjinOrder, through its
                        // commit button.
                        inputPwdUtil.show();
                    }
                }
                break;


            case R.id.withdraw_check_withdrawrecored://连接到提现记录
                Intent intent = new Intent(getActivity(), CapitalRecordActivity.class);
                intent.putExtra("select", 1);
                startActivity(intent);
                break;


        }
    }

    //显示从弹出的list
    private void showList() {
        // Expands the grid and the select-all row, hides the divider under the grid, and turns the
        // arrow down. hidelist reverses exactly these four views and the flag.
        mGridView.setVisibility(View.VISIBLE);
        allselectButton.setVisibility(View.VISIBLE);
        ll_grid.setVisibility(View.VISIBLE);
        line_under_grid.setVisibility(View.GONE);
        withdrawswitch = true;
        mShowView.setCompoundDrawables(null, null, nav_down, null);
    }

    //隐藏从弹出的list
    private void hidelist() {
        mGridView.setVisibility(View.GONE);
        allselectButton.setVisibility(View.GONE);
        ll_grid.setVisibility(View.GONE);
        line_under_grid.setVisibility(View.VISIBLE);
        withdrawswitch = false;
        mShowView.setCompoundDrawables(null, null, nav_left, null);
    }

    //计算数量金额手续费实际到账

    private void checkMoney() {
        // Adds up the order_money of every selected row, rounds the sum to cents, and fills in the
        // amount, principal, count, fee and net texts.
        Float withdarwMoney = 0f;
        int i = 0;

        for (BenjinBean.ResDataBean.DataBean dataBean : arrayList) {
            if (dataBean.isIsCaptialstate()) {
                ++i;
                // order_money must be numeric text, because Float.parseFloat throws
                // NumberFormatException on anything else.
                Float missionmoney = Float.parseFloat(dataBean.getOrder_money());
                withdarwMoney += missionmoney;

            }
        }
        // Kept to cents, so the float noise of the sum is neither shown nor counted as decimals.
        withdarwMoney = Math.round(withdarwMoney * 100) / 100f;

        mWithdrawMoney.setText(String.format("%s元", withdarwMoney));
        mWithdrawBenjin.setText(String.valueOf(withdarwMoney));
        mChooseNumber.setText(String.valueOf(i));
        // Fee bands: zero or less shows 0 and 0, below 200 charges a fee of 1, and 200 or more
        // charges nothing. For example, rows of 150 and 50 sum to 200.0, so the fee is 0 and the
        // net reads 200.0.
        if (withdarwMoney <= 0) {
            mWithdrawFee.setText("0");
            mTrueleMoney.setText("0");
            return;
        } else if (withdarwMoney < 200) {
            // Example: rows 120.5 and 30.25 sum to 150.75, trueMoney is "149.75", and decimals
            // ".75" has length 3, so 149.75 is shown.
            mWithdrawFee.setText("1");
            //扣除1的手续费
            String trueMoney = String.valueOf(Math.round((withdarwMoney - 1) * 100) / 100f);
            // decimals is the amount before the fee from its dot on; when it has one digit, the
            // amount after the fee is rounded to one digit after the dot, dropping float noise.
            int index = trueMoney.indexOf(".");
            String decimals = String.valueOf(withdarwMoney).substring(String.valueOf(withdarwMoney).indexOf("."));
            //有小数点且只有一位小数时，四舍五入到一位小数
            if (index != -1 && decimals.length() == 2) {
                String roundedTrueMoney = String.valueOf(Math.round((withdarwMoney - 1) * 10) / 10f);

                mTrueleMoney.setText(roundedTrueMoney);
            } else {
                mTrueleMoney.setText(String.valueOf(trueMoney));
            }
        } else {
            mWithdrawFee.setText("0");
            mTrueleMoney.setText(String.valueOf(withdarwMoney));
        }
    }


    /**
     * Adapter over arrayList. Each row shows one order and a checkbox that writes straight into
     * that order's selected flag.
     */
    private class GridAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * One holder field shared by every getView call. It only points at the row being bound at
         * that moment.
         */
        ViewHolder viewHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                viewHolder = new ViewHolder();
                // When the width from the DisplayUtils call is 400 or less, the small-screen row
                // layout is used; otherwise the regular layout is.
                int screensize = DisplayUtils.px2dip(getMyActivity(), DisplayUtils.getScreenWidth(getMyActivity()));
                convertView = View.inflate(RenqifuApplication.getAppContext(), screensize <= 400 ? R.layout.mission_item_captial_small_screen : R.layout.mission_item_captial, null);
                viewHolder.rlCheckDetail = (LinearLayout) convertView.findViewById(R.id.rl_check_detail);
                viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.checkstate = (CheckBox) convertView.findViewById(R.id.cb_withdraw_captial);
                viewHolder.missionId = (TextView) convertView.findViewById(R.id.mission_id);
                viewHolder.ivMissionItem = (ImageView) convertView.findViewById(R.id.iv_mission_item);
                viewHolder.missionName = (TextView) convertView.findViewById(R.id.mission_name);
                viewHolder.missionMoney = (TextView) convertView.findViewById(R.id.mission_money);
                viewHolder.missionBuyerid = (TextView) convertView.findViewById(R.id.mission_buyerid);
                viewHolder.missComTime = (TextView) convertView.findViewById(R.id.textView6);
                viewHolder.tv_buy_num = (TextView) convertView.findViewById(R.id.tv_buy_num);


                // Storing the holder in the view's tag lets a recycled row reuse its looked-up
                // children instead of searching again.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            setViewData(viewHolder, position);
            return convertView;
        }

        private void setViewData(ViewHolder viewHolder, final int position) {
            if (arrayList != null) {
                if (arrayList.size() > position) {

                    // The new listener is set before setChecked. Otherwise a recycled checkbox
                    // would fire its old listener and write this row's state into a different
                    // position.
                    viewHolder.checkstate.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        arrayList.get(position).setIsCaptialstate(isChecked);
                        // weather ends true only when every row is selected. Each selected row
                        // sets it true, and the first unselected row resets it and stops the loop.
                        // Unchecking a row always clears the select-all box.
                        boolean weather = false;
                        if (isChecked) {
                            for (BenjinBean.ResDataBean.DataBean dataBean : arrayList) {
                                if (!dataBean.isIsCaptialstate()) {
                                    weather = false;
                                    break;
                                }
                                weather = true;
                            }

                        }
                        withdraw_benjin_selectAll.setChecked(weather);
                        checkMoney();

                    });
                    // Setting the saved state fires the listener only if the state changes; that
                    // call stores the same value and recomputes the totals.
                    viewHolder.checkstate.setChecked(arrayList.get(position).isIsCaptialstate());

                    viewHolder.ivMissionItem.setImageURI(Uri.parse(Constant.IMAGE_URL + arrayList.get(position).getGoods_img()));
                    viewHolder.missionName.setText(arrayList.get(position).getGoods_name());
                    viewHolder.missionMoney.setText(arrayList.get(position).getOrder_money() + "元");
                    viewHolder.missionId.setText(String.format("任务编号: %s", arrayList.get(position).getOrder_sn()));
                    viewHolder.tvShopName.setText(arrayList.get(position).getShop_name());
                    viewHolder.missionBuyerid.setText("规格：" + arrayList.get(position).getSize());
                    String completeTime = DateUtils.timedate(arrayList.get(position).getComplete_time());
                    viewHolder.missComTime.setText("接手时间：" + completeTime);
                    viewHolder.tv_buy_num.setText(arrayList.get(position).getBuy_num());
                }
            }

        }
    }

    /**
     * Child views of one grid row, filled in by getView and then reused through the view tag.
     */
    private class ViewHolder {
        LinearLayout rlCheckDetail;
        CheckBox checkstate;
        ImageView ivMissionItem;
        TextView missionId;
        TextView tvShopName;

        TextView missionName, missionBuyerid, missionMoney;
        TextView missComTime, tv_buy_num;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Rows are dropped when the fragment stops, and the next onStart loads them again.
        if (arrayList!=null)
        arrayList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback fields are released, and the EventBus registration made in createView is
        // removed.
        if (callBack!=null)
        {
            callBack=null;
        }
        if (spotsCallBack!=null)
        {
            spotsCallBack=null;
        }
        EventBus.getDefault().unregister(FragmentBenjin.this);

    }

    /**
     * Gives outside code the password dialog helper, for example to hide it.
     */
    public InputPwdUtil getInputUtil() {
        return inputPwdUtil;
    }

    /**
     * Empty; the setup runs in createView, onViewCreated and onStart instead.
     */
    @Override
    protected void init() {
    }
}
