/*
 * Connects the fragment's four view fields to the inflated layout: the constructor looks each one
 * up by id and fails if it is missing or of another type, and unbind clears the fields again.
 */
package com.selveren.pcr.ui.widget.dialogfragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class SelectRegionNetDataFragment_ViewBinding implements Unbinder {
  private SelectRegionNetDataFragment target;

  @UiThread
  public SelectRegionNetDataFragment_ViewBinding(SelectRegionNetDataFragment target, View source) {
    this.target = target;

    // ButterKnife.bind in onCreateView runs this constructor, so these fields are set before
    // initViews uses them.
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.tab_select_result = Utils.findRequiredViewAsType(source, R.id.tab_select_result, "field 'tab_select_result'", TabLayout.class);
    target.gv_hot_city = Utils.findRequiredViewAsType(source, R.id.gv_hot_city, "field 'gv_hot_city'", GridView.class);
    target.lv_selectList = Utils.findRequiredViewAsType(source, R.id.lv_selectList, "field 'lv_selectList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRegionNetDataFragment target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.tab_select_result = null;
    target.gv_hot_city = null;
    target.lv_selectList = null;
  }
}
