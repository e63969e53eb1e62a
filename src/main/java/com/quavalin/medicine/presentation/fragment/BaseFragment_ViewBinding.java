/*
 * Binds views that a BaseFragment layout may or may not contain: a title, an empty-state text, a
 * background layout and a back button. Each lookup is optional, so a missing view leaves its field
 * null instead of throwing. The back button gets a click handler only when it exists. unbind
 * clears whatever was bound and must run only once.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  /**
   * Holds the back button only when it was found, so unbind knows whether there is a listener to
   * remove.
   */
  private View view2131624061;

  @UiThread
  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    View view;
    // An optional lookup still checks the type when the view exists; a view of another type
    // throws.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findOptionalViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.backgroundLayout = Utils.findOptionalViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", RelativeLayout.class);
    // Plain findViewById returns null when the id is absent, and then no listener is set.
    view = source.findViewById(R.id.bt_back);
    if (view != null) {
      view2131624061 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackButtonClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEmpty = null;
    target.backgroundLayout = null;

    // Mirrors the constructor: without a back button there is no listener to detach.
    if (view2131624061 != null) {
      view2131624061.setOnClickListener(null);
      view2131624061 = null;
    }
  }
}
