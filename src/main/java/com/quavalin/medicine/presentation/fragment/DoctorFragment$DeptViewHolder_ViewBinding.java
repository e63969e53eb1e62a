/*
 * Connects the four view fields of DoctorFragment.DeptViewHolder to child views of a source view,
 * looked up by id, and clears them again. The constructor fails through
 * Utils.findRequiredViewAsType if a view is missing or has another type, and unbind may run only
 * once per binding.
 */
package com.quavalin.medicine.presentation.fragment;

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

public class DoctorFragment$DeptViewHolder_ViewBinding implements Unbinder {
  private DoctorFragment.DeptViewHolder target;

  @UiThread
  public DoctorFragment$DeptViewHolder_ViewBinding(DoctorFragment.DeptViewHolder target,
      View source) {
    this.target = target;

    target.depSelectIcon = Utils.findRequiredViewAsType(source, R.id.dep_select_icon, "field 'depSelectIcon'", ImageView.class);
    target.depSelectLabel = Utils.findRequiredViewAsType(source, R.id.dep_select_label, "field 'depSelectLabel'", TextView.class);
    target.departmentVp = Utils.findRequiredViewAsType(source, R.id.department_vp, "field 'departmentVp'", ViewPager.class);
    target.departmentDotLayout = Utils.findRequiredViewAsType(source, R.id.department_dot_layout, "field 'departmentDotLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorFragment.DeptViewHolder target = this.target;
    // Because this.target is nulled before the fields are cleared, a second unbind finds null and
    // throws instead of clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depSelectIcon = null;
    target.depSelectLabel = null;
    target.departmentVp = null;
    target.departmentDotLayout = null;
  }
}
