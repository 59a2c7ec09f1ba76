/*
 * Binds the views of the competing-browse step layout to the fields of a
 * TaskStepCompetingDay1BrowseCompetingFragment and sends clicks on its five check buttons to the
 * fragment's single onClick. The constructor looks up each required view by id in the source view
 * and casts it to the field's type. It also keeps its own references to the five button views so
 * that unbind can detach their listeners later. unbind is one-shot: it nulls every field the
 * constructor set, clears the button listeners, and throws if called again.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.MyImageView;

public class TaskStepCompetingDay1BrowseCompetingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, and that null is what makes a
   * second unbind fail.
   */
  private TaskStepCompetingDay1BrowseCompetingFragment target;

  /**
   * Button views are held here as well as in target.btCheckUrlN because unbind nulls the target's
   * fields first and still needs these references to remove the click listeners.
   */
  private View btCheckUrl1View;
  private View btCheckUrl2View;
  private View btCheckUrl3View;
  private View btCheckUrl4View;
  private View btCheckUrl5View;

  /**
   * Every id looked up here must exist in the inflated source layout with a compatible class.
   * ButterKnife's findRequiredView and findRequiredViewAsType throw when a view is missing or of
   * the wrong type, and the quoted description names the field in the error message.
   */
  @UiThread
  public TaskStepCompetingDay1BrowseCompetingFragment_ViewBinding(final TaskStepCompetingDay1BrowseCompetingFragment target,
      View source) {
    this.target = target;

    // Reused for each button so the raw View can be kept before it is cast.
    View view;
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
    target.tvCompeting1 = Utils.findRequiredViewAsType(source, R.id.tvCompeting1, "field 'tvCompeting1'", TextView.class);
    target.tvCompeting2 = Utils.findRequiredViewAsType(source, R.id.tvCompeting2, "field 'tvCompeting2'", TextView.class);
    target.tvCompeting3 = Utils.findRequiredViewAsType(source, R.id.tvCompeting3, "field 'tvCompeting3'", TextView.class);
    target.tvCompeting4 = Utils.findRequiredViewAsType(source, R.id.tvCompeting4, "field 'tvCompeting4'", TextView.class);
    target.tvCompeting5 = Utils.findRequiredViewAsType(source, R.id.tvCompeting5, "field 'tvCompeting5'", TextView.class);
    target.imgCompeting1 = Utils.findRequiredViewAsType(source, R.id.imgCompeting1, "field 'imgCompeting1'", MyImageView.class);
    target.imgCompeting2 = Utils.findRequiredViewAsType(source, R.id.imgCompeting2, "field 'imgCompeting2'", MyImageView.class);
    target.imgCompeting3 = Utils.findRequiredViewAsType(source, R.id.imgCompeting3, "field 'imgCompeting3'", MyImageView.class);
    target.imgCompeting4 = Utils.findRequiredViewAsType(source, R.id.imgCompeting4, "field 'imgCompeting4'", MyImageView.class);
    target.imgCompeting5 = Utils.findRequiredViewAsType(source, R.id.imgCompeting5, "field 'imgCompeting5'", MyImageView.class);
    target.rlCheckUrl1 = Utils.findRequiredViewAsType(source, R.id.rlCheckUrl1, "field 'rlCheckUrl1'", RelativeLayout.class);
    target.rlCheckUrl2 = Utils.findRequiredViewAsType(source, R.id.rlCheckUrl2, "field 'rlCheckUrl2'", RelativeLayout.class);
    target.rlCheckUrl3 = Utils.findRequiredViewAsType(source, R.id.rlCheckUrl3, "field 'rlCheckUrl3'", RelativeLayout.class);
    target.rlCheckUrl4 = Utils.findRequiredViewAsType(source, R.id.rlCheckUrl4, "field 'rlCheckUrl4'", RelativeLayout.class);
    target.rlCheckUrl5 = Utils.findRequiredViewAsType(source, R.id.rlCheckUrl5, "field 'rlCheckUrl5'", RelativeLayout.class);
    target.etUrl1 = Utils.findRequiredViewAsType(source, R.id.etUrl1, "field 'etUrl1'", EditText.class);
    target.etUrl2 = Utils.findRequiredViewAsType(source, R.id.etUrl2, "field 'etUrl2'", EditText.class);
    target.etUrl3 = Utils.findRequiredViewAsType(source, R.id.etUrl3, "field 'etUrl3'", EditText.class);
    target.etUrl4 = Utils.findRequiredViewAsType(source, R.id.etUrl4, "field 'etUrl4'", EditText.class);
    target.etUrl5 = Utils.findRequiredViewAsType(source, R.id.etUrl5, "field 'etUrl5'", EditText.class);
    // Lookup and cast are split so btCheckUrl1View keeps the plain View for listener removal while
    // the field gets the Button type. The description names both the field and the onClick method,
    // so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.btCheckUrl1, "field 'btCheckUrl1' and method 'onClick'");
    target.btCheckUrl1 = Utils.castView(view, R.id.btCheckUrl1, "field 'btCheckUrl1'", Button.class);
    btCheckUrl1View = view;
    // All five buttons pass the clicked view to the same target.onClick, so the fragment has to
    // tell them apart by the view's id. ButterKnife's DebouncingOnClickListener drops a click that
    // arrives before the previous one's re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCheckUrl2, "field 'btCheckUrl2' and method 'onClick'");
    target.btCheckUrl2 = Utils.castView(view, R.id.btCheckUrl2, "field 'btCheckUrl2'", Button.class);
    btCheckUrl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCheckUrl3, "field 'btCheckUrl3' and method 'onClick'");
    target.btCheckUrl3 = Utils.castView(view, R.id.btCheckUrl3, "field 'btCheckUrl3'", Button.class);
    btCheckUrl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCheckUrl4, "field 'btCheckUrl4' and method 'onClick'");
    target.btCheckUrl4 = Utils.castView(view, R.id.btCheckUrl4, "field 'btCheckUrl4'", Button.class);
    btCheckUrl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCheckUrl5, "field 'btCheckUrl5' and method 'onClick'");
    target.btCheckUrl5 = Utils.castView(view, R.id.btCheckUrl5, "field 'btCheckUrl5'", Button.class);
    btCheckUrl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStepCompetingDay1BrowseCompetingFragment target = this.target;
    // target is read into a local and then cleared, so any later call reaches this check and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field on the fragment is null, so fragment code that runs after
    // unbind must not touch these views.
    target.tvStepName = null;
    target.tvCompeting1 = null;
    target.tvCompeting2 = null;
    target.tvCompeting3 = null;
    target.tvCompeting4 = null;
    target.tvCompeting5 = null;
    target.imgCompeting1 = null;
    target.imgCompeting2 = null;
    target.imgCompeting3 = null;
    target.imgCompeting4 = null;
    target.imgCompeting5 = null;
    target.rlCheckUrl1 = null;
    target.rlCheckUrl2 = null;
    target.rlCheckUrl3 = null;
    target.rlCheckUrl4 = null;
    target.rlCheckUrl5 = null;
    target.etUrl1 = null;
    target.etUrl2 = null;
    target.etUrl3 = null;
    target.etUrl4 = null;
    target.etUrl5 = null;
    target.btCheckUrl1 = null;
    target.btCheckUrl2 = null;
    target.btCheckUrl3 = null;
    target.btCheckUrl4 = null;
    target.btCheckUrl5 = null;

    // Removing the listeners stops the button views from holding the anonymous listeners, which
    // reference the fragment, before the local references are dropped.
    btCheckUrl1View.setOnClickListener(null);
    btCheckUrl1View = null;
    btCheckUrl2View.setOnClickListener(null);
    btCheckUrl2View = null;
    btCheckUrl3View.setOnClickListener(null);
    btCheckUrl3View = null;
    btCheckUrl4View.setOnClickListener(null);
    btCheckUrl4View = null;
    btCheckUrl5View.setOnClickListener(null);
    btCheckUrl5View = null;
  }
}
