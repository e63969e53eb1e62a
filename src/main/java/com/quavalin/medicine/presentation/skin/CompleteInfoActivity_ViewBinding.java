/*
 * Wires CompleteInfoActivity's bound fields to views in its layout and routes submit clicks to
 * onViewClicked. Construction looks up each required view by id and type; unbind nulls the fields
 * and the click listener and may be called only once.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.quavalin.medicine.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  private CompleteInfoActivity target;

  /**
   * Submit button kept so unbind can detach its click listener.
   */
  private View view2131231957;

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rbLady = Utils.findRequiredViewAsType(source, R.id.rb_lady, "field 'rbLady'", RadioButton.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.tvAgeValue = Utils.findRequiredViewAsType(source, R.id.tv_age_value, "field 'tvAgeValue'", EditText.class);
    // The submit button is fetched as a plain View first so the same reference serves both the
    // typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.sb_submit, "field 'sbSubmit' and method 'onViewClicked'");
    target.sbSubmit = Utils.castView(view, R.id.sb_submit, "field 'sbSubmit'", SuperButton.class);
    view2131231957 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, which limits duplicate submits from
    // double taps.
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
    CompleteInfoActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLady = null;
    target.rbMan = null;
    target.rgSex = null;
    target.tvAgeValue = null;
    target.sbSubmit = null;

    // Removing the listener stops clicks from reaching an activity whose fields are already null.
    view2131231957.setOnClickListener(null);
    view2131231957 = null;
  }
}
