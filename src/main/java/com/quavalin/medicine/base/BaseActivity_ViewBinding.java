/*
 * Binds BaseActivity's optional views and its back-button click from a root view, and undoes this
 * in unbind. Each lookup tolerates a missing view and leaves the field null. The back listener is
 * attached only when bt_back exists, and that view is kept in view2131230843 so unbind can detach
 * the listener.
 */
package com.quavalin.medicine.base;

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

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view2131230843;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.backgroundLayout = Utils.findOptionalViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findOptionalViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    View view;
    view = source.findViewById(R.id.bt_back);
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    if (view != null) {
      view2131230843 = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
      // onBackButtonClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onBackButtonClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundLayout = null;
    target.tvTitle = null;
    target.tvEmpty = null;
    target.btBack = null;

    if (view2131230843 != null) {
      view2131230843.setOnClickListener(null);
      view2131230843 = null;
    }
  }
}
