/*
 * Binds MineFragment's view fields to the views with matching ids inside the fragment's inflated
 * root, and releases them again. The constructor looks each id up in source and casts the view to
 * the field's type. unbind nulls every field and the binding's own reference. A binding is used
 * once: construct it after the layout exists and unbind it when the view goes away; a second
 * unbind throws. The field lists in the constructor and in unbind must stay in step, or a view is
 * either never bound or kept after unbind.
 */
package com.selveren.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.MyGridView;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats null as already unbound.
   */
  private MineFragment target;

  /**
   * Each lookup fails with an IllegalStateException naming the quoted field when source lacks the
   * id or the view has another type. A layout missing any of these views therefore fails here
   * instead of later with a NullPointerException.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RqfToolbar.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.new_mine_gridView, "field 'mGridView'", MyGridView.class);
    target.mGridView2 = Utils.findRequiredViewAsType(source, R.id.new_mine_gridView2, "field 'mGridView2'", MyGridView.class);
    target.mUser_name = Utils.findRequiredViewAsType(source, R.id.user_nameID, "field 'mUser_name'", TextView.class);
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.new_mine_my_head_numID, "field 'mHeadIcon'", ImageView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.new_mine_setting_image, "field 'mSetting'", ImageView.class);
    target.mWithdraw = Utils.findRequiredViewAsType(source, R.id.new_mine_withdraw, "field 'mWithdraw'", TextView.class);
    target.mAllMission = Utils.findRequiredViewAsType(source, R.id.new_mine_allmission, "field 'mAllMission'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_f_point = Utils.findRequiredViewAsType(source, R.id.tv_f_point, "field 'tv_f_point'", TextView.class);
    target.deposit_with = Utils.findRequiredViewAsType(source, R.id.deposit_with, "field 'deposit_with'", TextView.class);
    target.tv_w_deposit = Utils.findRequiredViewAsType(source, R.id.tv_w_deposit, "field 'tv_w_deposit'", TextView.class);
    target.tv_w_point = Utils.findRequiredViewAsType(source, R.id.tv_w_point, "field 'tv_w_point'", TextView.class);
    target.tv_all_wath_deposit = Utils.findRequiredViewAsType(source, R.id.tv_all_wath_deposit, "field 'tv_all_wath_deposit'", TextView.class);
    // The view at pull_to_refresh must be the library's PullToRefreshScrollView or a subclass of
    // it.
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.keTiXianBenJin = Utils.findRequiredViewAsType(source, R.id.ketixianbenjin, "field 'keTiXianBenJin'", RelativeLayout.class);
    target.keTiXianFuDian = Utils.findRequiredViewAsType(source, R.id.ketixianfudian, "field 'keTiXianFuDian'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mGridView = null;
    target.mGridView2 = null;
    target.mUser_name = null;
    target.mHeadIcon = null;
    target.mSetting = null;
    target.mWithdraw = null;
    target.mAllMission = null;
    target.tv_point = null;
    target.tv_f_point = null;
    target.deposit_with = null;
    target.tv_w_deposit = null;
    target.tv_w_point = null;
    target.tv_all_wath_deposit = null;
    target.pullToRefreshScrollView = null;
    target.keTiXianBenJin = null;
    target.keTiXianFuDian = null;
  }
}
