/*
 * Runs a points withdrawal screen: the user types an amount, the fragment checks it against the
 * withdrawable balance and the chances left, asks for a withdrawal password in a dialog, and posts
 * an order to the server. onViewCreated sets things up in order: it registers with EventBus,
 * initView finds views and shows chances from the stored withdrawal count, initListener watches
 * the amount field, and initData fills the balance and wires the password dialog. The user data in
 * the DatasManager singleton is shared state. Events update it, a successful order rewrites its
 * withdrawal count, and onResume reads its bank account to show or hide the account block.
 */
package com.selveren.pcr.ui.fragment.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.Temp;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.DrawlEvent;
import com.selveren.pcr.evenbus.FDEvent;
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
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Formatter;
import java.util.HashMap;

import okhttp3.Response;

public class FragmentFudian extends BaseFragment implements View.OnClickListener {

  /**
   * Found by id in initView, so they are null until onViewCreated has run.
   */
  TextView mVipStatus, mNumber, mPrice, mCanFudian, mUnitPrice, mTrueMoney, mAccountName,
      mAccountNumber,
      mBankName;
  /**
   * Amount field; its trimmed text is sent as with_point and drives both checkTextInfo and the
   * payout shown in mTrueMoney.
   */
  EditText mShowNumber;
  /**
   * Last text seen by the amount watcher, read by checkTextInfo.
   */
  private String inputNumber;
  private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
  /**
   * Remaining chances after a successful order, computed as 1 minus the withdrawal count stored
   * before it.
   */
  private int chancesLeft;
  private InputPwdUtil inputPwdUtil;
  /**
   * Set by the dialog's finishPwd; the commit button of the dialog refuses to post while it is
   * empty.
   */
  private String passWord;
  private SpotsCallBack<Temp> callBack;
  @BindView(R.id.ll_vip_money)
  LinearLayout ll_vip_money;

  @BindView(R.id.withdraw_bind_card)
  TextView withdraw_bind_card;
  @BindView(R.id.withdraw_fudian_commit)
  Button withdrawFudianDommit;
  @BindView(R.id.withdraw_fudian_accountInfo)
  RelativeLayout withdraw_fudian_accountInfo;
  @BindView(R.id.withdraw_chance_number)
  TextView withdraw_chance_number;


  /**
   * Inflates without attaching to the container; the returned view is attached by the caller.
   */
  @Override public View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_fudiantixian, container, false);
  }

  @Override public void onViewCreated(View view, Bundle SaveInstanceState) {
    super.onViewCreated(view, SaveInstanceState);
    // Binding comes before initView because initView disables and wires the bound commit button.
    ButterKnife.bind(getActivity());
    // The check matters because greenrobot EventBus throws when the same subscriber is registered
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    initView(view);
    initListener();
    initData();
  }

  /**
   * Shows the withdrawable balance only when the user has one, then builds the password dialog,
   * whose commit button posts the order.
   */
  private void initData() {
    if (!StringUtils.isEmpty(DatasManager.getInstance().getUser().getCan_user_point())) {//可提现的符点
      mCanFudian.setText(String.valueOf(
          ActivUtils.fuckMathFormat(DatasManager.getInstance().getUser().getCan_user_point())));
    }
    // Created here, after initView, so getInputUtil returns null before onViewCreated.
    inputPwdUtil = new InputPwdUtil(getActivity());
    inputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
      @Override public void hide() {
        inputPwdUtil.hide();
      }

      @Override public void forgetPwd() {
        Intent intent = new Intent(getActivity(), ChangePwdStep1Activity.class);
        intent.putExtra("changeType", ChangePwdStep1Activity.ChangePwdType.WITHDRAWPWD);
        startActivity(intent);
      }

      // Only stores the password; the order is not sent until the dialog's commit button is
      // pressed.
      @Override public void finishPwd(String Pwd) {
        passWord = Pwd;

      }
    });
    inputPwdUtil.getCommitBtn().setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View v) {
        // Network is checked before the password, so a missing connection is reported even when no
        // password was entered.
        if (ActivUtils.checkNet(getActivity())) {
          if (StringUtils.isEmpty(passWord)) {
            RunUIToastUtils.setToast(R.string.enter_password);
          } else {
            postFudianOrder();
          }
        } else {
          RunUIToastUtils.setToast(R.string.check_net);
        }
      }
    });
  }

  /**
   * Handles the record link and the commit button; relative_content is wired in initView but its
   * case does nothing.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.withdraw_fudian_checkRecord://查看记录
        Intent intent = new Intent(getActivity(), CapitalRecordActivity.class);
        intent.putExtra("select", 2);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_translate_left1,
            R.anim.anim_translate_left2);
        break;
      case R.id.withdraw_fudian_commit://确认提现
        // Checks run in order: a stored trade password of "0" opens a dialog, then a missing bank
        // account id opens another, and only after both pass do the amount rules apply.
        if (DatasManager.getInstance().getUser().getTrade_possword().equals("0")) {
          CustomDialogUtils.getInstance().setDialogMessage("请先设置提现密码")
              .setDialogType(getActivity(), 123).builds(2.0f, false);
        } else if (StringUtils.isEmpty(
            DatasManager.getInstance().accountInfo.getBank().getAccount_id())) {
          CustomDialogUtils.getInstance()
              .setDialogMessage("请先绑定银行卡")
              .setDialogType(getActivity(), 127)
              .builds(2.0f, false);
        } else {
          // Amount rules apply only when no_limit is "0", and use number as last parsed by
          // checkTextInfo. The amount must be at least 100 and a multiple of 100: 250 fails
          // because 250 % 100 = 50, while 300 opens the password dialog. Any other no_limit value
          // skips these rules.
          if (StringUtils.isEquals(DatasManager.getInstance().getUser().getNo_limit(), "0")) {
            if (number < 100.0) {
              CustomDialogUtils.getInstance().setDialogMessage("提现的符点不能低于100")
                  .setDialogType(getActivity(), 127)
                  .builds(2.0f, false);
            } else if (number % 100.0 != 0.0) {
              SpannableStringBuilder span =
                  new SpannableStringBuilder("例如:200,300,400....");
              // The span covers all 18 characters of the example text.
              span.setSpan(
                  new ForegroundColorSpan(getResources().getColor(R.color.gray_text_color)), 0, 18,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              CustomDialogUtils.getInstance().setDialogMessage(span.toString())
                  .setDialogTitle("提现的符点数必须为100的整数倍")
                  .setDialogType(getActivity(), 127)
                  .builds(1.4f, false);
            } else {
              inputPwdUtil.show();
            }
          } else {
            inputPwdUtil.show();
          }
        }
        break;
      case R.id.relative_content:
        break;

    }
  }

  /**
   * Amount parsed by checkTextInfo and read by onClick; it keeps its last value when the field is
   * emptied.
   */
  double number;

  /**
   * Called on each onResume. A partner id of "1" gets a notice dialog; any other user, including
   * one with no partner id, gets ll_vip_money shown with fixed texts. The emptiness check comes
   * first so equals is never called on an empty id.
   */
  private void checkstatus() {
    if (!StringUtils.isEmpty(DatasManager.getInstance().getUser().getPartner_id()) && DatasManager
        .getInstance()
        .getUser()
        .getPartner_id()
        .equals("1")) {//sos合伙人
      CustomDialogUtils.getInstance()
          .setDialogTitle("温馨提示")
          .setDialogMessage("您是SOS用户暂不支持符点提现 ")
          .setDialogType(getActivity(), 124)
          .builds(1.5f, true);
    } else {
      ll_vip_money.setVisibility(View.VISIBLE);
      mVipStatus.setText("年费");
      mNumber.setText("0.9元");
      mPrice.setText("100");
      mUnitPrice.setText("0.9");
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onEvent(final DrawlEvent event) {
    if (event != null) {
      if (!StringUtils.isEmpty(event.getAccount_card())
          && !StringUtils.isEmpty(event.getAccount_name())
          && !StringUtils.isEmpty(event.getBank_name())) {//成功绑定了银行卡
        withdraw_bind_card.setVisibility(View.GONE);
        withdraw_fudian_accountInfo.setVisibility(View.VISIBLE);
        mAccountName.setText(DatasManager.getInstance().accountInfo.getBank().getAccount_name());
        mAccountNumber.setText(DatasManager.getInstance().accountInfo.getBank().getAccount_card());
        mBankName.setText(DatasManager.getInstance().accountInfo.getBank().getBank_name());
        DatasManager.getInstance().getUser().setBankCard(event.getAccount_card());
        DatasManager.getInstance().getUser().setBankName(event.getAccount_name());
        DatasManager.getInstance().getUser().setTheBankName(event.getBank_name());
      } else {//还没有绑定
        withdraw_bind_card.setVisibility(View.VISIBLE);
        withdraw_fudian_accountInfo.setVisibility(View.GONE);
        withdrawFudianDommit.setEnabled(false);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onEvent(FDEvent event) {
    if (event != null) {
      fuckWithDrawalkSum(event.getSum());
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onEvent(WithPwdEvent event) {
    if (event != null) {
      if (!StringUtils.isEmpty(event.getPwd())) {
        DatasManager.getInstance().getUser().setTrade_possword(event.getPwd());
      }
    }
  }

  /**
   * Posts the user id, the trimmed amount text and the password from the dialog to
   * member/withdrawal_point.
   */
  private void postFudianOrder() {
    HashMap<String, String> params = okHttpHelper.getParams();
    params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
    params.put("with_point", mShowNumber.getText().toString().trim());
    params.put("with_password", passWord);
    okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_point", params,
        new SpotsCallBack<Temp>(getActivity(), loadDialog) {
          @Override public void onSuccess(Response response, final Temp temp) {
            // An answer that arrives after the user left the screen has no screen to show on.
            if (!isAdded()) return;
            // An empty business code is treated as a server error. "0001" means success, "2222"
            // opens a dialog with the sameuserlogin text, and every other code goes through the
            // switch below.
            if (StringUtils.isEmpty(temp.getResBusCode())) {
              RunUIToastUtils.setToast(R.string.serverError);
            } else {
              if ((temp.getResBusCode()).equals("0001")) {//成功
                // Dialog and view updates go through runOnUiThread so they run on the main thread
                // whichever thread calls onSuccess.
                getActivity().runOnUiThread(() -> {
                  CustomDialogUtils.getInstance().setDialogMessage("提现成功")
                      .setDialogType(getActivity(), 130)
                      .builds(2.0f, false);
                });
                // Chances left after this order, from the count stored before it: stored "0" gives
                // 1, stored "1" gives 0. Then chancesLeft of 0 stores "2" and disables commit, 1 stores
                // "1", and any other value shows 0 and stores "3". A non-numeric stored count throws
                // here.
                chancesLeft = 1 - Integer.parseInt(DatasManager.getInstance().getUser().getWithdrawal_sum());
                getActivity().runOnUiThread(() -> {
                  mShowNumber.setText("");
                  // The balance is refreshed from the stored user_points, not from the server
                  // answer.
                  mCanFudian.setText(
                      String.valueOf(ActivUtils.fuckMathFormat(String.valueOf(
                          DatasManager.getInstance().getUser().getUser_points()))));
                  withdraw_chance_number.setText(String.valueOf(chancesLeft));
                  if (chancesLeft == 0) {
                    DatasManager.getInstance().getUser().setWithdrawal_sum("2");
                    withdrawFudianDommit.setEnabled(false);
                  } else if (chancesLeft == 1) {
                    DatasManager.getInstance().getUser().setWithdrawal_sum("1");
                  } else {
                    withdraw_chance_number.setText("0");
                    DatasManager.getInstance().getUser().setWithdrawal_sum("3");
                  }
                });
              } else if ((temp.getResBusCode()).equals("2222")) {//在别处登录
                CustomDialogUtils.getInstance()
                    .setDialogMessage(getString(R.string.sameuserlogin))
                    .setDialogType(getActivity(), 134)
                    .builds(1.5f, true);
              } else {//常见的情况
                // 1402 opens a wrong-password dialog and 10001 toasts the server message. 2018 and
                // 2035 open dialogs with that message, the latter with its own type and flag. Any
                // other code toasts the message, or serverError when the message is empty.
                switch (temp.getResBusCode()) {
                  case "1402"://密码
                    CustomDialogUtils.getInstance()
                        .setDialogMessage("您输入的密码有误")
                        .setDialogType(getActivity(), 129)
                        .builds(1.5f, false);
                    break;
                  case "10001":
                    RunUIToastUtils.setToast(temp.getResultMessage());
                    break;
                  case "2018":
                    CustomDialogUtils.getInstance()
                        .setDialogMessage(temp.getResultMessage())
                        .setDialogType(getActivity(), 127)
                        .builds(1.5f, false);
                    break;

                  case "2035":
                    CustomDialogUtils.getInstance()
                        .setDialogMessage(temp.getResultMessage())
                        .setDialogType(getActivity(), 135)
                        .builds(1.5f, true);
                    break;
                  default:
                    if (!StringUtils.isEmpty(temp.getResultMessage())) {
                      RunUIToastUtils.setToast(temp.getResultMessage());
                    } else {
                      RunUIToastUtils.setToast(R.string.serverError);
                    }
                    break;
                }
              }
            }
          }

          // Every error reported here shows the same serverError toast, whatever errorCode is.
          @Override public void onError(Response response, int errorCode, Exception e) {
            RunUIToastUtils.setToast(R.string.serverError);
          }
        });
  }

  /**
   * Commit is enabled only with non-empty text, at least one chance left, and an amount above 1
   * and at most the withdrawable balance; an empty balance disables it. Example: balance "500"
   * with input "600" disables it.
   * parseInt throws unless the chance text is an integer, so withdraw_chance_number must always
   * hold digits.
   */
  private void checkTextInfo() {
    int chanceNumber = Integer.parseInt(withdraw_chance_number.getText().toString().trim());
    if (StringUtils.isEmpty(inputNumber)) {
      withdrawFudianDommit.setEnabled(false);
    } else {
      // The amount is parsed as a double, so decimals are accepted here.
      number = StringUtils.isEmpty(inputNumber) ? 0 : Double.parseDouble(inputNumber);
      // Example: balance "500", one chance left and input "300" gives 300 > 1 and 300 <= 500, so
      // commit is enabled. Input "1" stays disabled because the amount must exceed 1, and zero
      // chances disable it for any amount.
      if ((!StringUtils.isEmpty(inputNumber) && chanceNumber > 0) && (number > 1
          && !StringUtils.isEmpty(DatasManager.getInstance().getUser().getCan_user_point())
          && number <= Float.parseFloat(DatasManager.getInstance().getUser().getCan_user_point()))) {
        withdrawFudianDommit.setEnabled(true);
      } else {
        withdrawFudianDommit.setEnabled(false);
      }
    }
  }

  private void initListener() {
    mShowNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Each edit reruns checkTextInfo and then recomputes the payout. group_id 1 uses rate 0.8
      // and any other group uses 0.9, for example "250" in group 2 gives 250 × 0.9 = 225.0. Here
      // the amount must parse as a whole number and group_id as an int, or parsing throws.
      @Override public void afterTextChanged(Editable editable) {
        inputNumber = editable.toString();
        checkTextInfo();
        String textInfor = mShowNumber.getText().toString().trim();
        float rate = 0f;
        int group_id =
            Integer.parseInt(DatasManager.getInstance().getUser().getGroup_id());
        switch (group_id) {
          case 1:
            rate = rate + 0.8f;
            break;
          default://默认年费
            rate = rate + 0.9f;
            break;
        }

        // An empty field shows a payout of 0 instead of parsing.
        if (StringUtils.isEmpty(textInfor)) {
          mTrueMoney.setText("0");
        } else {
          mTrueMoney.setText(
              new Formatter().format("%.1f", Long.parseLong(textInfor) * (rate))
                  .toString());
        }
      }
    });
  }

  /**
   * Commit starts disabled until checkTextInfo enables it, and a stored withdrawal count is mapped
   * to the chances shown before any input.
   */
  private void initView(View view) {
    view.findViewById(R.id.withdraw_fudian_checkRecord).setOnClickListener(this);
    mShowNumber = (EditText) view.findViewById(R.id.withdraw_ready_fudian);
    RelativeLayout mContent = (RelativeLayout) view.findViewById(R.id.relative_content);
    mVipStatus = (TextView) view.findViewById(R.id.withdraw_fudian_status);
    mNumber = (TextView) view.findViewById(R.id.withdraw_fudian_solonumber);
    mPrice = (TextView) view.findViewById(R.id.withdraw_fudian_number_start);
    mCanFudian = (TextView) view.findViewById(R.id.withdraw_ketixian_fudianNumber);
    mUnitPrice = (TextView) view.findViewById(R.id.withdraw_unit_price);
    mTrueMoney = (TextView) view.findViewById(R.id.withdraw_true_money);

    mAccountName = (TextView) view.findViewById(R.id.withdraw_account_name);
    mAccountNumber = (TextView) view.findViewById(R.id.withdraw_account_number);
    mBankName = (TextView) view.findViewById(R.id.withdraw_fudian_bankName);
    withdrawFudianDommit.setEnabled(false);

    withdrawFudianDommit.setOnClickListener(this);
    mContent.setOnClickListener(this);

    //已经提现几次提现几次
    if (!StringUtils
        .isEmpty(DatasManager.getInstance().getUser().getWithdrawal_sum())) {
      fuckWithDrawalkSum(DatasManager.getInstance().getUser().getWithdrawal_sum());
    }
  }

  /**
   * Maps withdrawals already made to chances left out of two: "0" gives 2, "1" gives 1, "2" gives
   * 0 and disables commit. Other numbers above 2 show 0 and disable; below 0 show 2. Non-numeric
   * text throws NumberFormatException. Empty input changes nothing.
   */
  private void fuckWithDrawalkSum(String StringWithdraw) {
    if (!StringUtils.isEmpty(StringWithdraw)) {
      switch (StringWithdraw) {
        case "1":
          withdraw_chance_number.setText("1");//已经提现一次
          break;
        case "2":
          withdraw_chance_number.setText("0");
          withdrawFudianDommit.setEnabled(false);
          break;
        case "0":
          withdraw_chance_number.setText("2");//没有提现
          break;
        default:
          if (Integer.parseInt(StringWithdraw) < 0) {
            withdraw_chance_number.setText("2");
          } else {
            withdraw_chance_number.setText("0");
            withdrawFudianDommit.setEnabled(false);
          }
          break;
      }
    }
  }

  @Override protected void init() {

  }

  /**
   * Releases the dialog helper's instance and unregisters from EventBus, so events stop reaching
   * this fragment once it is destroyed.
   */
  @Override public void onDestroy() {
    CustomDialogUtils.getInstance().recycleInstance();
    super.onDestroy();
    if (callBack != null) {
      callBack = null;
    }
    EventBus.getDefault().unregister(this);
  }

  @Override public void onResume() {
    super.onResume();
    // Re-reads the bound account on every return to the screen, so a card bound elsewhere shows
    // without an event. All three of name, card and bank must be non-empty, or the bind prompt is
    // shown instead.
    if (!StringUtils
        .isEmpty(DatasManager.getInstance().accountInfo.getBank().getAccount_name())
        && !StringUtils
        .isEmpty(DatasManager.getInstance().accountInfo.getBank().getAccount_card())
        && !StringUtils.isEmpty(DatasManager.getInstance().accountInfo.getBank().getBank_name())) {
      mAccountName.setText(DatasManager.getInstance().accountInfo.getBank().getAccount_name());
      mAccountNumber.setText(DatasManager.getInstance().accountInfo.getBank().getAccount_card());
      mBankName.setText(DatasManager.getInstance().accountInfo.getBank().getBank_name());
      mBankName.setVisibility(View.VISIBLE);
      withdraw_bind_card.setVisibility(View.GONE);
      withdraw_fudian_accountInfo.setVisibility(View.VISIBLE);
    } else {//还没有绑定
      withdraw_bind_card.setVisibility(View.VISIBLE);
      withdraw_fudian_accountInfo.setVisibility(View.GONE);
    }
    // Runs after the account block so the partner check and fee texts are refreshed on each
    // resume.
    checkstatus();
  }

  /**
   * Returns null until initData has run in onViewCreated.
   */
  public InputPwdUtil getInputUtil() {
    return inputPwdUtil;
  }
}
