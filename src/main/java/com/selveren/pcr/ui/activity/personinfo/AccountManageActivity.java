/*
 * On every resume the screen posts member/user_info with the user id, stores the answer in
 * DatasManager and redraws four rows from that stored state. storeAccounts must run before
 * showAccounts, because showAccounts reads only DatasManager and never the answer itself. Each
 * redraw also replaces the row click listeners, so the extras they send always reflect the latest
 * answer.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.jsonobject.BindingPDD;
import com.selveren.pcr.bean.task.PersonInfo;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.GetBindPInduoduoAccountInfoEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 账户管理: the user's two buyer-account slots and the withdrawal accounts (bank card, Alipay), as
 * member/user_info reports them. Each row opens the screen that binds or shows that account.
 */
public class AccountManageActivity extends BaseActivity {

    private RqfToolbar mToolbar;
    private RelativeLayout rlBuyer1;
    private RelativeLayout rlBuyer2;
    private RelativeLayout rlBank;
    private RelativeLayout rlAlipay;
    private TextView tvBuyer1Name;
    private TextView tvBuyer1State;
    private TextView tvBuyer2Name;
    private TextView tvBuyer2State;
    private TextView tvBankState;
    private TextView tvAlipayState;
    private OkHttpHelper helper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        mToolbar = findViewById(R.id.account_manage_toolbar);
        rlBuyer1 = findViewById(R.id.account_buyer1);
        rlBuyer2 = findViewById(R.id.account_buyer2);
        rlBank = findViewById(R.id.account_bank);
        rlAlipay = findViewById(R.id.account_alipay);
        tvBuyer1Name = findViewById(R.id.account_buyer1_name);
        tvBuyer1State = findViewById(R.id.account_buyer1_state);
        tvBuyer2Name = findViewById(R.id.account_buyer2_name);
        tvBuyer2State = findViewById(R.id.account_buyer2_state);
        tvBankState = findViewById(R.id.account_bank_state);
        tvAlipayState = findViewById(R.id.account_alipay_state);
        mToolbar.setTitle("账户管理");
        mToolbar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        mToolbar.setBackButtonOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time, so a binding made in a child screen shows on return.
        loadAccounts();
    }

    private void loadAccounts() {
        HashMap<String, String> params = new HashMap<>();
        // A fresh map rather than helper.getParams(), so this request does not depend on whatever
        // the shared map holds.
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // loadDialog from BaseActivity shows while the request runs; a 400, 401 or 403 only
        // dismisses it, since SpotsCallBack's onTokenError does nothing else.
        helper.post(Constant.BASE_URL + "member/user_info", params, new SpotsCallBack<PersonInfo>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, PersonInfo personInfo) {
                // Keeps SpotsCallBack's dismissal in place.
                super.onSuccess(response, personInfo);
                // A null result means a 2xx answer with an empty body.
                if (personInfo == null) {
                    RunUIToastUtils.setToast(R.string.loadError);
                } else if ("0001".equals(personInfo.getResBusCode())) {
                    storeAccounts(personInfo.getResData());
                    showAccounts();
                } else if ("2222".equals(personInfo.getResBusCode())) {
                    sameUserDialog();
                } else if (!StringUtils.isEmpty(personInfo.getResultMessage())) {
                    RunUIToastUtils.setToast(personInfo.getResultMessage());
                } else {
                    RunUIToastUtils.setToast(R.string.serverError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Reached for non-2xx codes other than 400, 401 and 403, for bodies that fail to
                // parse, and for transport failures, which SimpleCallback turns into code -1.
                RunUIToastUtils.setToast(R.string.netError);
            }
        });
    }

    /**
     * Keeps the answer in DatasManager the way the home page does, and lets the home page redraw
     * its buyer accounts.
     */
    private void storeAccounts(PersonInfo.ResDataBean resData) {
        // The stored user is replaced only when the answer carries one; otherwise the current
        // session user stays.
        if (resData.getUser() != null) {
            DatasManager.getInstance().setUser(resData.getUser());
        }
        PersonInfo.ResDataBean.AccountBean account = resData.getAccount();
        // With no account in the answer, accountInfo, bankBean and alipayBean all keep their
        // previous values.
        if (account != null) {
            DatasManager.getInstance().accountInfo = account;
            User user = DatasManager.getInstance().getUser();
            if (account.getBank() != null) {
                // The holder name is copied only when non-empty, while the account id, card and
                // bank name are overwritten even with empty or null values.
                if (!StringUtils.isEmpty(account.getBank().getAccount_name())) {
                    user.setBankName(account.getBank().getAccount_name());
                }
                user.setAccount_id(account.getBank().getAccount_id());
                user.setBankCard(account.getBank().getAccount_card());
                user.setTheBankName(account.getBank().getBank_name());
                // bankBean is replaced only when the answer has a bank entry; otherwise it keeps
                // its earlier value.
                DatasManager.getInstance().bankBean = account.getBank().copyToAnotherBankBean();
            }
            // The Alipay screen pre-fills its form from this bean.
            DatasManager.getInstance().alipayBean = account.getAlipay();
        }
        // Posted whatever the answer held, so subscribers reload their bindings after every
        // successful load.
        EventBus.getDefault().post(new GetBindPInduoduoAccountInfoEvent());
    }

    private void showAccounts() {
        User user = DatasManager.getInstance().getUser();
        // Slot one shows binding_weixin and slot two binding_weixin2, matching indexes 0 and 1 of
        // DatasManager.getSelectedAccount.
        showBuyer(user.getBinding_weixin(), rlBuyer1, tvBuyer1Name, tvBuyer1State);
        showBuyer(user.getBinding_weixin2(), rlBuyer2, tvBuyer2Name, tvBuyer2State);

        PersonInfo.ResDataBean.AccountBean account = DatasManager.getInstance().accountInfo;
        // Empty defaults keep the label and the click extras defined when no bank account is
        // stored.
        String bankName = "";
        String accountName = "";
        String accountId = "";
        String card = "";
        if (account != null && account.getBank() != null) {
            bankName = account.getBank().getBank_name();
            accountName = account.getBank().getAccount_name();
            accountId = account.getBank().getAccount_id();
            card = account.getBank().getAccount_card();
        }
        // A non-empty card number, not the bank name, decides whether the bank is bound; the label
        // then keeps the last four digits, or the whole number when it is shorter, so "123" stays
        // "123".
        boolean bankBound = !StringUtils.isEmpty(card);
        // For example "招商银行 尾号1234".
        tvBankState.setText(bankBound ? bankName + " 尾号" + card.substring(Math.max(0, card.length() - 4)) : "未绑定");
        // Copied into finals because the lambda below can capture only effectively final locals.
        final String bankAccountName = accountName;
        final String bankAccountId = accountId;
        rlBank.setOnClickListener(v -> {
            Intent intent = new Intent(this, WithCashDetailActivity.class);
            // payway is 1 for the bank row and 3 for the Alipay row; isband tells the next screen
            // whether a card is already bound.
            intent.putExtra("payway", 1);
            intent.putExtra("name", bankAccountName);
            intent.putExtra("accid", bankAccountId);
            intent.putExtra("isband", bankBound);
            startActivity(intent);
        });

        PersonInfo.ResDataBean.AccountBean.AlipayBean alipay = DatasManager.getInstance().alipayBean;
        // A missing Alipay bean counts as a null status, which falls through to the unbound text.
        String alipayStatus = alipay == null ? null : alipay.getBinding_status();
        // 0 or empty: none, 1 approved, 2 under review, 3 rejected.
        if ("1".equals(alipayStatus)) {
            tvAlipayState.setText("已绑定");
        } else if ("2".equals(alipayStatus)) {
            tvAlipayState.setText("审核中");
        } else if ("3".equals(alipayStatus)) {
            tvAlipayState.setText("审核不通过");
        } else {
            tvAlipayState.setText("未绑定");
        }
        // The real name of a bound Alipay account, otherwise the bank card holder's.
        final String alipayName = alipay != null && !StringUtils.isEmpty(alipay.getAccount_name())
                ? alipay.getAccount_name() : bankAccountName;
        rlAlipay.setOnClickListener(v -> {
            Intent intent = new Intent(this, WithCashDetailActivity.class);
            intent.putExtra("payway", 3);
            intent.putExtra("name", alipayName);
            startActivity(intent);
        });
    }

    /**
     * Status codes as on the home page: 0 under review, 1 approved, 2 rejected, 4 and 5 frozen.
     */
    private void showBuyer(BindingPDD binding, RelativeLayout row, TextView name, TextView state) {
        // A null binding and a binding with an empty status both count as an empty slot.
        if (binding == null || StringUtils.isEmpty(binding.getBinding_status())) {
            name.setText("添加一个帐号");
            state.setText("未绑定");
        } else {
            name.setText(binding.getBinding_name());
            switch (binding.getBinding_status()) {
                case "0":
                    state.setText("待审核");
                    break;
                case "1":
                    state.setText("审核通过");
                    break;
                case "2":
                    state.setText("审核未通过");
                    break;
                case "4":
                case "5":
                    state.setText("已冻结");
                    break;
                // Status 3 and any code not listed leave the state text blank.
                default:
                    state.setText("");
                    break;
            }
        }
        // The row opens BandBuyerActivity for bound and empty slots alike, passing whatever
        // binding was given, which may be null.
        row.setOnClickListener(v -> {
            Intent intent = new Intent(this, BandBuyerActivity.class);
            intent.putExtra(BandBuyerActivity.EXTRA_BINDING, binding);
            startActivity(intent);
        });
    }
}
