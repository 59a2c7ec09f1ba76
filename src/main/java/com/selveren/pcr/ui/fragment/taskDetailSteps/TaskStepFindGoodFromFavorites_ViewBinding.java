/*
 * Connects TaskStepFindGoodFromFavorites to its layout: it fills tvSpec and llSpec from the source
 * view and sends clicks on tvExample to onViewClicked. The tvExample view is held only here,
 * because the fragment has no field for it, so that unbind can remove its listener. unbind nulls
 * the fragment's fields and throws if it is called a second time.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selveren.pcr.R;

public class TaskStepFindGoodFromFavorites_ViewBinding implements Unbinder {
  private TaskStepFindGoodFromFavorites target;

  private View tvExampleView;

  @UiThread
  public TaskStepFindGoodFromFavorites_ViewBinding(final TaskStepFindGoodFromFavorites target,
      View source) {
    this.target = target;

    View view;
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
    target.llSpec = Utils.findRequiredViewAsType(source, R.id.llSpec, "field 'llSpec'", LinearLayout.class);
    // The description names only the method, because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tvExample, "method 'onViewClicked'");
    tvExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStepFindGoodFromFavorites target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpec = null;
    target.llSpec = null;

    // The listener references the fragment, so it is detached before the local reference is
    // dropped.
    tvExampleView.setOnClickListener(null);
    tvExampleView = null;
  }
}
