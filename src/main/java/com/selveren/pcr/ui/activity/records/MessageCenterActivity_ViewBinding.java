/*
 * Finds the message center screen's toolbar, pull-to-refresh list and empty-state text in a view
 * tree, stores them in the activity's fields, and sets those fields back to null on unbind. The
 * one-argument constructor searches the activity's window decor view.
 */
package com.selveren.pcr.ui.activity.records;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, and names the field in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.message_center_toolBar, "field 'mToolBar'", RqfToolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.message_center_list, "field 'mListView'", PullToRefreshListView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.message_nodata, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // The target reference is cleared first, so a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mListView = null;
    target.mNoData = null;
  }
}
