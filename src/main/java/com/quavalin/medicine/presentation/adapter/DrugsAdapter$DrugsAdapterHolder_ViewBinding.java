/*
 * Fills the single name field of a DrugsAdapter.DrugsAdapterHolder from its row by id, and clears
 * it in unbind.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DrugsAdapter$DrugsAdapterHolder_ViewBinding implements Unbinder {
  private DrugsAdapter.DrugsAdapterHolder target;

  @UiThread
  public DrugsAdapter$DrugsAdapterHolder_ViewBinding(DrugsAdapter.DrugsAdapterHolder target,
      View source) {
    this.target = target;

    // Throws while the holder is being built if the row has no tv_drug_name view or that view is
    // not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugsAdapter.DrugsAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
