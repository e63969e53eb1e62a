/*
 * Assigns the five view fields of HomeFragment.EmergencyViewHolder from views found by id under a
 * root view, and nulls them again in unbind. The target reference is dropped on the first unbind,
 * so a repeated call throws.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class HomeFragment$EmergencyViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.EmergencyViewHolder target;

  @UiThread
  public HomeFragment$EmergencyViewHolder_ViewBinding(HomeFragment.EmergencyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing under source or the found
    // view is not of the requested class.
    target.emergencyIcon = Utils.findRequiredViewAsType(source, R.id.emergency_icon, "field 'emergencyIcon'", ImageView.class);
    target.emergencyLabel = Utils.findRequiredViewAsType(source, R.id.emergency_label, "field 'emergencyLabel'", TextView.class);
    target.emergencySubLabel = Utils.findRequiredViewAsType(source, R.id.emergency_sub_label, "field 'emergencySubLabel'", TextView.class);
    target.emergencyLabelLayout = Utils.findRequiredViewAsType(source, R.id.emergency_label_layout, "field 'emergencyLabelLayout'", LinearLayout.class);
    target.tvEmergencyAskBtn = Utils.findRequiredViewAsType(source, R.id.tv_emergency_ask_btn, "field 'tvEmergencyAskBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.EmergencyViewHolder target = this.target;
    // Clearing the target first turns a second unbind into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emergencyIcon = null;
    target.emergencyLabel = null;
    target.emergencySubLabel = null;
    target.emergencyLabelLayout = null;
    target.tvEmergencyAskBtn = null;
  }
}
