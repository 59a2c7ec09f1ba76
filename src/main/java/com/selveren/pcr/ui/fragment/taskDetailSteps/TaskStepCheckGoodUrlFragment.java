/*
 * Step screen where the user enters a product link and the server checks it against the current
 * trade before the task may proceed. The step title comes from the step argument and the task's
 * trade type. A shared click listener either opens a tutorial page or starts the check. A check
 * sends trade_id and tkl_url to order/check_tkl_url; code "0001" sets isCheckUrl, which
 * canSubmit() reports, and posts TaskCheckCanSubEvent and GoodCheckOkEvent on the EventBus. The
 * typed link and the flag survive through instance state.
 */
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 核对商品链接的步骤界面
 */

public class TaskStepCheckGoodUrlFragment extends TaskStepsBaseFragment {
  private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
  @BindView(R.id.tv_coures2)
  TextView courseTv;
  @BindView(R.id.et_url)
  EditText urlEt;
  @BindView(R.id.bt_checkurl)
  Button checkUrlBtn;
  @BindView(R.id.tv_step_name)
  TextView stepNameTv;
  /**
   * Set only by a "0001" reply and never reset in this class, so editing the link after a
   * successful check keeps canSubmit() true.
   */
  private boolean isCheckUrl = false;
  /**
   * Restored from saved state and put back into urlEt by init(). onSaveInstanceState reads urlEt,
   * not this field.
   */
  private String checkUrl;
  /**
   * Kept from createView so the network callback and NotifyDialog can get a Context.
   */
  private LayoutInflater inflater;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      checkUrl = savedInstanceState.getString("checkUrl");
      isCheckUrl = savedInstanceState.getBoolean("isCheckUrl");
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the trimmed text currently in the field, so a link that was typed but not yet checked
    // is restored as well.
    outState.putString("checkUrl", urlEt.getText().toString().trim());
    outState.putBoolean("isCheckUrl", isCheckUrl);
  }

  @Override
  public boolean canSubmit() {
    return isCheckUrl;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.inflater = inflater;
    return inflater.inflate(R.layout.fragment_task_step_check_good_url, container, false);
  }

  @Override
  protected void init() {
    // The title shows step + 1 converted by StringUtils.toChinese.
    step = getArguments().getInt("step");

    // Trade type "103" with getDelayPayOrderStepOneOrTwo() equal to 1 replaces the layout's title
    // with a check-link-and-favourite label. Otherwise the layout's own title text follows the
    // step number.
    if (StringUtils.isEquals("103", DatasManager.getInstance().taskStatus.getTrade_type())
        && DatasManager.getInstance()
        .taskStatus
        .getDelayPayOrderStepOneOrTwo() == 1) {
      stepNameTv.setText(
          String.format("第%s步：%s", StringUtils.toChinese(step + 1), "核对商品链接并收藏"));
    } else {
      stepNameTv.setText(
          String.format("第%s步：%s", StringUtils.toChinese(step + 1), stepNameTv.getText()));
    }


    courseTv.setOnClickListener(listener);
    checkUrlBtn.setOnClickListener(listener);
    if (!StringUtils.isEmpty(checkUrl)) {
      urlEt.setText(checkUrl);
    }

  }

  /**
   * One listener serves both clickable views, switching on the view id.
   */
  View.OnClickListener listener = view -> {
    switch (view.getId()) {
      case R.id.tv_coures2:
        ActivUtils.setWebH5(getActivity(), "http://blog.example/?p=135");
        break;

      case R.id.bt_checkurl:
        // Raw text is tested first and trimmed text second. Empty input asks for a link, while
        // whitespace-only input reports an invalid link.
        if (!TextUtils.isEmpty(urlEt.getText().toString())) {
          String checkUrl = urlEt.getText().toString().trim();
          if (!StringUtils.isEmpty(checkUrl)) {
            checkTKLUrl(checkUrl);
          } else {
            NotifyDialog("请输入正确商品链接！", false);
          }
        } else {
          NotifyDialog("请输入商品链接！", false);
        }
        break;
    }
  };

  /**
   * The parameter shadows the checkUrl field; a check never updates that field.
   */
  private void checkTKLUrl(String checkUrl) {
    HashMap mapParmes = okHttpHelper.getParams();
    mapParmes.put("trade_id", DatasManager.getInstance().taskStatus.getTrade_id());
    mapParmes.put("tkl_url", checkUrl);

    okHttpHelper.post(Constant.BASE_URL + "order/check_tkl_url", mapParmes,
        new SpotsCallBack<BaseBean>(inflater.getContext(), loadDialog) {

          @Override
          public void onFailure(Request request, Exception e) {
            // super runs first so SpotsCallBack's own failure handling still happens before the
            // network error dialog.
            super.onFailure(request, e);
            NotifyDialog("网络异常，请稍后重试！", false);
          }

          @Override
          public void onSuccess(Response response, BaseBean baseBean) {

            if (baseBean != null) {
              // "0001" marks the link checked and posts both events before the confirmation
              // dialog. "2222" calls sameUserDialog(). Any other code, including an empty one,
              // reports a wrong link. A null body shows nothing.
              if (!StringUtils.isEmpty(baseBean.getResBusCode()) && baseBean.getResBusCode().equals("0001")) {
                isCheckUrl = true;
                EventBus.getDefault().post(new TaskCheckCanSubEvent());
                EventBus.getDefault().post(new GoodCheckOkEvent());
                NotifyDialog("核对成功！", false);
              } else if (!StringUtils.isEmpty(baseBean.getResBusCode())
                  && baseBean.getResBusCode().equals("2222")) {
                sameUserDialog();
              } else {
                NotifyDialog("链接地址错误！", false);
              }
            }
          }

          @Override
          public void onError(Response response, int code, Exception e) {
            // HTTP errors and token errors both show the same check-failed dialog.
            NotifyDialog("核对链接失败！", false);
          }

          @Override
          public void onTokenError(Response response, int code) {
            NotifyDialog("核对链接失败！", false);
          }
        });
  }

  /**
   * 提示对话框
   *
   * @param finish 为true时点击确定后关闭页面
   */
  public void NotifyDialog(String msg, boolean finish) {
    // Builds a titleless CustomDialog with one confirm button. With finish true, the button posts
    // WorderEvent and WallEvent before finishing the activity. Every call in this class passes
    // false, so only the message is shown.
    CustomDialog.Builder dialog = new CustomDialog.Builder(inflater.getContext());
    dialog.setTitle("");
    dialog.setMessage(msg);
    dialog.setNegativeButton("确定", (dialogInterface, which) -> {
      if (finish) {
        EventBus.getDefault().post(new WorderEvent());
        EventBus.getDefault().post(new WallEvent());
        getActivity().finish();
      }
    });
    dialog.create(1.6f).show();
  }


  /**
   * The checked link is not part of the submitted data; progress is signalled only through
   * canSubmit() and the events.
   */
  @Override
  public Map getSubmitDatas() {
    return null;
  }
}
