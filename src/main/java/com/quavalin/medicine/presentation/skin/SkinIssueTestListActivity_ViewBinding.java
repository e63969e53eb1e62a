/*
 * Connects the activity's tvMyskin field to its view and routes taps on that view to onViewClicked
 * through ButterKnife's debouncing listener, which drops rapid repeat clicks.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class SkinIssueTestListActivity_ViewBinding implements Unbinder {
  private SkinIssueTestListActivity target;

  private View view2131232462;

  @UiThread
  public SkinIssueTestListActivity_ViewBinding(SkinIssueTestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinIssueTestListActivity_ViewBinding(final SkinIssueTestListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.tv_myskin, "field 'tvMyskin' and method 'onViewClicked'");
    target.tvMyskin = Utils.castView(view, R.id.tv_myskin, "field 'tvMyskin'", TextView.class);
    view2131232462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinIssueTestListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyskin = null;

    // Removing the listener stops the view from calling back into the released activity.
    view2131232462.setOnClickListener(null);
    view2131232462 = null;
  }
}
