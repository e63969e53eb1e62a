/*
 * Binds the skin waiting activity's view fields to views found by id under a root view, and wires
 * the reload view's click to onViewClicked; unbind reverses each assignment. A lookup throws if a
 * required view is missing or has the wrong type, and quotes the field description in its message.
 * So a layout change that drops one of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.AnimTextView;

public class SkinWatingActivity_ViewBinding implements Unbinder {
  private SkinWatingActivity target;

  private View view2131231876;

  @UiThread
  public SkinWatingActivity_ViewBinding(SkinWatingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinWatingActivity_ViewBinding(final SkinWatingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reload_view, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.reload_view, "field 'tvAgain'", TextView.class);
    // Kept so unbind can detach the click listener from this view after the field itself is
    // nulled.
    view2131231876 = view;
    // The debounced listener ignores a click that arrives right after another, so rapid taps call
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    target.ivWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'ivWave'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.animTextView = Utils.findRequiredViewAsType(source, R.id.anim_text_view, "field 'animTextView'", AnimTextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.skinWatingFour = Utils.findRequiredViewAsType(source, R.id.skin_wating_four, "field 'skinWatingFour'", ImageView.class);
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinWatingActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgain = null;
    target.ivBottom = null;
    target.ivWave = null;
    target.ivPhoto = null;
    target.progressBar = null;
    target.animTextView = null;
    target.tvError = null;
    target.layoutContent = null;
    target.skinWatingFour = null;
    target.ivRotate = null;

    view2131231876.setOnClickListener(null);
    view2131231876 = null;
  }
}
