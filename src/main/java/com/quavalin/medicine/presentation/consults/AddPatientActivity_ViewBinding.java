/*
 * Binds AddPatientActivity's four view fields from the layout and routes clicks on the age view to
 * onViewClicked. unbind clears all of these bindings again.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class AddPatientActivity_ViewBinding implements Unbinder {
  private AddPatientActivity target;

  private View tvAgeView;

  @UiThread
  public AddPatientActivity_ViewBinding(AddPatientActivity target) {
    // Without an explicit source view, the binding searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatientActivity_ViewBinding(final AddPatientActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    // The age view needs both a field and a click handler, so it is looked up once and kept in
    // tvAgeView, letting unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClicked'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    tvAgeView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap opens the
    // wheel dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAge = null;
    target.rbBoy = null;
    target.tvGirl = null;

    tvAgeView.setOnClickListener(null);
    tvAgeView = null;
  }
}
