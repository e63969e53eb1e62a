/*
 * Connects the department header holder's four views to their ids in the inflated row, and clears
 * them again on unbind. ButterKnife.bind in DoctorDeptViewHolder's constructor locates this class
 * by the holder's binary name plus _ViewBinding, so this class must keep that exact name.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DoctorAdapter$DoctorDeptViewHolder_ViewBinding implements Unbinder {
  private DoctorAdapter.DoctorDeptViewHolder target;

  @UiThread
  public DoctorAdapter$DoctorDeptViewHolder_ViewBinding(DoctorAdapter.DoctorDeptViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id, or if
    // the view has another type, so the layout must contain all four.
    target.depSelectIcon = Utils.findRequiredViewAsType(source, R.id.dep_select_icon, "field 'depSelectIcon'", ImageView.class);
    target.depSelectLabel = Utils.findRequiredViewAsType(source, R.id.dep_select_label, "field 'depSelectLabel'", TextView.class);
    target.departmentVp = Utils.findRequiredViewAsType(source, R.id.department_vp, "field 'departmentVp'", ViewPager.class);
    target.departmentDotLayout = Utils.findRequiredViewAsType(source, R.id.department_dot_layout, "field 'departmentDotLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAdapter.DoctorDeptViewHolder target = this.target;
    // The first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depSelectIcon = null;
    target.depSelectLabel = null;
    target.departmentVp = null;
    target.departmentDotLayout = null;
  }
}
