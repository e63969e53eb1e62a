/*
 * Looks up the five views of one patient row inside the inflated item view and stores them in the
 * matching fields of a PatientAdapter.PatientViewHolder, then sets those fields back to null on
 * unbind. The holder is kept in target only from construction until the first unbind call, so the
 * bindings can be undone exactly once.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.shadeview.ShadeImageView;

public class PatientAdapter$PatientViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private PatientAdapter.PatientViewHolder target;

  @UiThread
  public PatientAdapter$PatientViewHolder_ViewBinding(PatientAdapter.PatientViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the given class, so a layout mismatch fails here instead of causing a later null.
    target.ivShose = Utils.findRequiredViewAsType(source, R.id.iv_shose, "field 'ivShose'", ImageView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'tvPatientInfo'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ShadeImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientAdapter.PatientViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShose = null;
    target.tvPatientName = null;
    target.tvPatientInfo = null;
    target.tvDefault = null;
    target.ivEdit = null;
  }
}
