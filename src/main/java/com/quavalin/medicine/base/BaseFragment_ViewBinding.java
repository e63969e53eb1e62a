/*
 * Binds BaseFragment's optional background, title and empty-text views from the fragment's root
 * view and forwards bt_back clicks to onBackButtonClick. unbind nulls those fields and detaches
 * the listener. A missing view leaves its field null, and the back listener is attached only when
 * bt_back exists.
 */
package com.quavalin.medicine.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  private View view2131230843;

  @UiThread
  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    target.backgroundLayout = Utils.findOptionalViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findOptionalViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    View view;
    // bt_back is looked up only to attach the click listener, and no fragment field receives it.
    view = source.findViewById(R.id.bt_back);
    if (view != null) {
      view2131230843 = view;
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
    BaseFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundLayout = null;
    target.tvTitle = null;
    target.tvEmpty = null;

    if (view2131230843 != null) {
      view2131230843.setOnClickListener(null);
      view2131230843 = null;
    }
  }
}
