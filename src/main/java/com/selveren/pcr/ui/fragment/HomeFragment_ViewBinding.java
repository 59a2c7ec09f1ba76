/*
 * ButterKnife binding for HomeFragment. The constructor looks up each view by id in source and
 * stores it in the matching fragment field, and unbind clears the same fields again. unbind may
 * run only once; a second call throws IllegalStateException. The fragment's fields must not be
 * private, because this class writes them directly.
 */
package com.selveren.pcr.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.HomeListScreenView;
import com.selveren.pcr.ui.widget.SimpleImageBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found in source or the view is not of the
    // given class; the quoted field name goes into the message.
    target.entrance_0 = Utils.findRequiredViewAsType(source, R.id.entrance_0, "field 'entrance_0'", RelativeLayout.class);
    target.entrance_1 = Utils.findRequiredViewAsType(source, R.id.entrance_1, "field 'entrance_1'", RelativeLayout.class);
    target.entrance_2 = Utils.findRequiredViewAsType(source, R.id.entrance_2, "field 'entrance_2'", RelativeLayout.class);
    target.entrance_3 = Utils.findRequiredViewAsType(source, R.id.entrance_3, "field 'entrance_3'", RelativeLayout.class);
    target.tv_roll = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'tv_roll'", TextSwitcher.class);
    // message_area is fetched as a plain View, so a view of any type is accepted for it.
    target.message_area = Utils.findRequiredView(source, R.id.message_area, "field 'message_area'");
    target.img_message = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'img_message'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.layout_task_header = Utils.findRequiredViewAsType(source, R.id.layout_task_header, "field 'layout_task_header'", HomeListScreenView.class);
    target.layout_task_fake_header = Utils.findRequiredViewAsType(source, R.id.layout_task_fake_header, "field 'layout_task_fake_header'", HomeListScreenView.class);
    // The field ImageBanners is filled from the ad_slider id; field name and id differ here.
    target.ImageBanners = Utils.findRequiredViewAsType(source, R.id.ad_slider, "field 'ImageBanners'", SimpleImageBanner.class);
    target.gotop_button = Utils.findRequiredViewAsType(source, R.id.gotop_button, "field 'gotop_button'", Button.class);
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any later call.
    this.target = null;

    // Dropping the references lets the views be garbage-collected while the fragment itself lives
    // on.
    target.entrance_0 = null;
    target.entrance_1 = null;
    target.entrance_2 = null;
    target.entrance_3 = null;
    target.tv_roll = null;
    target.message_area = null;
    target.img_message = null;
    target.toolbar = null;
    target.title = null;
    target.layout_task_header = null;
    target.layout_task_fake_header = null;
    target.ImageBanners = null;
    target.gotop_button = null;
    target.mPullRefreshScrollView = null;
  }
}
