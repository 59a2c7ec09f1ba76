/*
 * Finds the withdrawal task list screen's toolbar and list view in a view tree and assigns them to
 * the activity's fields. The one-argument form searches the window decor view. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.selveren.pcr.ui.activity.records;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class MissionListctivity_ViewBinding implements Unbinder {
  private MissionListctivity target;

  @UiThread
  public MissionListctivity_ViewBinding(MissionListctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionListctivity_ViewBinding(MissionListctivity target, View source) {
    this.target = target;

    target.listToolbar = Utils.findRequiredViewAsType(source, R.id.list_toolbar, "field 'listToolbar'", RqfToolbar.class);
    target.missionList = Utils.findRequiredViewAsType(source, R.id.mission_list, "field 'missionList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionListctivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listToolbar = null;
    target.missionList = null;
  }
}
