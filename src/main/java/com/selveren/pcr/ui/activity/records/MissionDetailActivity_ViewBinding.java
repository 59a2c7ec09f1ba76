/*
 * Finds the fourteen views of the task detail screen in a view tree, assigns each to its field in
 * the activity, and sets every one of those fields back to null on unbind. The activity's own
 * onCreate binds through ButterKnife.bind, and this class is what that call pairs with the
 * activity.
 */
package com.selveren.pcr.ui.activity.records;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class MissionDetailActivity_ViewBinding implements Unbinder {
  private MissionDetailActivity target;

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target) {
    // Without an explicit source view, the lookups search the whole window decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class. The string names the field in that error message.
    target.missionToolbar = Utils.findRequiredViewAsType(source, R.id.mission_toolbar, "field 'missionToolbar'", RqfToolbar.class);
    target.missionState = Utils.findRequiredViewAsType(source, R.id.mission_state, "field 'missionState'", TextView.class);
    target.missionDetailMoney = Utils.findRequiredViewAsType(source, R.id.mission_detail_money, "field 'missionDetailMoney'", TextView.class);
    target.missionDetailFd = Utils.findRequiredViewAsType(source, R.id.mission_detail_fd, "field 'missionDetailFd'", TextView.class);
    target.lookCapitalRecord = Utils.findRequiredViewAsType(source, R.id.look_capital_record, "field 'lookCapitalRecord'", TextView.class);
    target.lookCommisionRecord = Utils.findRequiredViewAsType(source, R.id.look_commision_record, "field 'lookCommisionRecord'", TextView.class);
    target.getMissionTime = Utils.findRequiredViewAsType(source, R.id.mission_completetime, "field 'getMissionTime'", TextView.class);
    target.missionId = Utils.findRequiredViewAsType(source, R.id.mission_id, "field 'missionId'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.item_missiontb_id, "field 'storeName'", TextView.class);
    target.ivMissionDetail = Utils.findRequiredViewAsType(source, R.id.iv_mission_item, "field 'ivMissionDetail'", ImageView.class);
    target.tvMissionName = Utils.findRequiredViewAsType(source, R.id.mission_name, "field 'tvMissionName'", TextView.class);
    target.colorDesc = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'colorDesc'", TextView.class);
    target.payForMoney = Utils.findRequiredViewAsType(source, R.id.mission_money, "field 'payForMoney'", TextView.class);
    target.countDesc = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'countDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionDetailActivity target = this.target;
    // Unbinding twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object is still
    // referenced.
    target.missionToolbar = null;
    target.missionState = null;
    target.missionDetailMoney = null;
    target.missionDetailFd = null;
    target.lookCapitalRecord = null;
    target.lookCommisionRecord = null;
    target.getMissionTime = null;
    target.missionId = null;
    target.storeName = null;
    target.ivMissionDetail = null;
    target.tvMissionName = null;
    target.colorDesc = null;
    target.payForMoney = null;
    target.countDesc = null;
  }
}
