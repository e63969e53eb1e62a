/*
 * Binds views a screen's layout may or may not contain: title, empty-state text, background and
 * back button use optional lookups. A back button, when found, calls onBackButtonClick with
 * debouncing. unbind clears the fields and removes the listener only if one was attached.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * Non-null only when the back button existed at bind time.
   */
  private View view2131624061;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.backgroundLayout = Utils.findOptionalViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findOptionalViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // Plain findViewById instead of a required lookup, so a layout without a back button still
    // binds.
    view = source.findViewById(R.id.bt_back);
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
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
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later call fail the check above.
    this.target = null;

    target.backgroundLayout = null;
    target.tvTitle = null;
    target.tvEmpty = null;
    target.btBack = null;

    // This guard matches the optional bind: with no view there is no listener to remove.
    if (view2131624061 != null) {
      view2131624061.setOnClickListener(null);
      view2131624061 = null;
    }
  }
}
