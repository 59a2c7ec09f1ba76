/*
 * Shows a fixed tip for a two-day task step and never blocks submission. init() picks one of two
 * HTML messages by comparing the current task's trade type with "103", and Html.fromHtml renders
 * the red font spans. onCreateView binds tvTips through ButterKnife on the view the base class
 * returns, and onDestroyView releases that binding.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selveren.pcr.R;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.utils.StringUtils;

import java.util.Map;

public class TaskStep2DayTips extends TaskStepsBaseFragment {


  @BindView(R.id.tvTips)
  TextView tvTips;
  Unbinder unbinder;

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_task_step_2day_tips, container, false);
  }

  @Override
  protected void init() {
    Spanned txt;
    // Trade type "103" selects the follow-up-visit wording (browse and favourite on day one, pay
    // on day two). Any other value gets the competitor-product wording.
    if (StringUtils.isEquals(DatasManager.getInstance().taskStatus.getTrade_type(), "103")) {
      txt = Html.fromHtml(
          "此订单为回访任务，<font color='#ff0000'>第一天</font>只需要<font color='#ff0000'>完成浏览收藏商品</font>提交，之后在<font color='#ff0000'>第二天付款完成任务</font>");
    } else {
      txt = Html.fromHtml(
          "此订单为竞品任务，<font color='#ff0000'>第一天</font>只需要<font color='#ff0000'>完成浏览竞品商品</font>提交，之后在<font color='#ff0000'>第二天付款完成任务</font>");
    }
    tvTips.setText(txt);
  }


  /**
   * No input is collected, so this step is always submittable.
   */
  @Override
  public boolean canSubmit() {
    return true;
  }

  /**
   * Returns null rather than an empty map.
   */
  @Override
  public Map getSubmitDatas() {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Binding runs after super.onCreateView so tvTips comes from the view the base class builds;
    // the Unbinder is kept for onDestroyView.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
