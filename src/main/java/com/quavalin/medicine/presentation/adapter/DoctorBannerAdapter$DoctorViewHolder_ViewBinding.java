/*
 * Binds a DoctorBannerAdapter.DoctorViewHolder to one inflated doctor row. The constructor finds
 * seven views in source by id and writes them into the holder's fields, and unbind writes null
 * into those same fields. Only one unbind is allowed per binding; a repeat throws.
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
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorBannerAdapter$DoctorViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the binding as already released.
   */
  private DoctorBannerAdapter.DoctorViewHolder target;

  @UiThread
  public DoctorBannerAdapter$DoctorViewHolder_ViewBinding(DoctorBannerAdapter.DoctorViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view has another type. A layout lacking any of these ids therefore cannot be bound.
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.ivDoctorIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_icon, "field 'ivDoctorIcon'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_jobTitle, "field 'tvDoctorJobTitle'", TextView.class);
    target.tvDoctorAbout = Utils.findRequiredViewAsType(source, R.id.tv_doctor_about, "field 'tvDoctorAbout'", TextView.class);
    target.vgDoctorSkills = Utils.findRequiredViewAsType(source, R.id.vg_doctor_skills, "field 'vgDoctorSkills'", AutoLineFitLayout.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorBannerAdapter.DoctorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoupon = null;
    target.ivDoctorIcon = null;
    target.tvDoctorName = null;
    target.tvDoctorJobTitle = null;
    target.tvDoctorAbout = null;
    target.vgDoctorSkills = null;
    target.tvReservation = null;
  }
}
