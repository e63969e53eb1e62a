/*
 * Connects SkinTestResultActivity's three text view fields to its layout and routes clicks on
 * tv_reTest to onViewClicked. The click listener is debounced. unbind nulls the fields and removes
 * that listener, and it throws if called a second time.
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

public class SkinTestResultActivity_ViewBinding implements Unbinder {
  private SkinTestResultActivity target;

  private View view2131232574;

  @UiThread
  public SkinTestResultActivity_ViewBinding(SkinTestResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinTestResultActivity_ViewBinding(final SkinTestResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tv_testTitle, "field 'tvTestTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reTest, "field 'tvReTest' and method 'onViewClicked'");
    target.tvReTest = Utils.castView(view, R.id.tv_reTest, "field 'tvReTest'", TextView.class);
    // The clicked view is kept in a field so that unbind can detach its listener; otherwise the
    // listener would keep a reference to the activity after unbinding.
    view2131232574 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinTestResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestTitle = null;
    target.tvReTest = null;
    target.tvContent = null;

    view2131232574.setOnClickListener(null);
    view2131232574 = null;
  }
}
