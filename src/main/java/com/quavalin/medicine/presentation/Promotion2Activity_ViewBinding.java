/*
 * Butter Knife binding for Promotion2Activity. The constructor looks up each annotated view in the
 * given root and assigns it to the activity's field. It wires both skip buttons to skip through
 * debouncing click listeners and keeps the two buttons so unbind can detach those listeners.
 * unbind clears every field and may run only once.
 */
package com.quavalin.medicine.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class Promotion2Activity_ViewBinding implements Unbinder {
  private Promotion2Activity target;

  /**
   * Holds the skip button so unbind can remove its click listener.
   */
  private View view2131230872;

  /**
   * Holds the single-image countdown button for the same reason.
   */
  private View view2131230871;

  @UiThread
  public Promotion2Activity_ViewBinding(Promotion2Activity target) {
    // With no root given, the lookup starts at the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Promotion2Activity_ViewBinding(final Promotion2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView* throws if the id is absent from the layout, so every bound view must exist
    // even when onCreate later hides it.
    target.vp_promotion = Utils.findRequiredViewAsType(source, R.id.vp_promotion, "field 'vp_promotion'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'skip'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    view2131230872 = view;
    // The debouncing listener drops a second click posted right after the first, so a double tap
    // calls skip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_single_skip, "field 'btnSingleSkip' and method 'skip'");
    target.btnSingleSkip = Utils.castView(view, R.id.btn_single_skip, "field 'btnSingleSkip'", Button.class);
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.llyCursor = Utils.findRequiredViewAsType(source, R.id.lly_cursor, "field 'llyCursor'", LinearLayout.class);
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.layoutCursor = Utils.findRequiredViewAsType(source, R.id.layout_cursor, "field 'layoutCursor'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Promotion2Activity target = this.target;
    // target becomes null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_promotion = null;
    target.btnSkip = null;
    target.btnSingleSkip = null;
    target.llyCursor = null;
    target.cursor = null;
    target.layoutCursor = null;

    // Detaches the listeners so the buttons no longer reach the activity.
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
  }
}
