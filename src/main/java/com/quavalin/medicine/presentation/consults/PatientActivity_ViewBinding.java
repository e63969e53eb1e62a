/*
 * Fills the PatientActivity's view fields from a source view and clears them again on unbind. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each required view by id, casting where a type is given, and stores it on
 * the target. unbind nulls the same five fields and can run only once.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class PatientActivity_ViewBinding implements Unbinder {
  private PatientActivity target;

  @UiThread
  public PatientActivity_ViewBinding(PatientActivity target) {
    // Using the decor view means the lookups search the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientActivity_ViewBinding(PatientActivity target, View source) {
    this.target = target;

    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rcPatient = Utils.findRequiredViewAsType(source, R.id.rc_patient, "field 'rcPatient'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientActivity target = this.target;
    // A second unbind call fails here, because the first one set the target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvHint = null;
    target.rcPatient = null;
  }
}
