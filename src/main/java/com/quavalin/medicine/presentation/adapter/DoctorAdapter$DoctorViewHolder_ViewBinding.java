/*
 * Connects the eight views of one doctor row to DoctorViewHolder and releases them on unbind.
 * ButterKnife.bind runs first in the holder's constructor, so these fields are set before that
 * constructor registers the click listener on tvReservation and configures vgDoctorSkills.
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

public class DoctorAdapter$DoctorViewHolder_ViewBinding implements Unbinder {
  private DoctorAdapter.DoctorViewHolder target;

  @UiThread
  public DoctorAdapter$DoctorViewHolder_ViewBinding(DoctorAdapter.DoctorViewHolder target,
      View source) {
    this.target = target;

    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    // The icon is cast to CircleImageView and the skills container to the app's AutoLineFitLayout,
    // so the row layout must use those widget classes at these ids.
    target.ivDoctorIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_icon, "field 'ivDoctorIcon'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_jobTitle, "field 'tvDoctorJobTitle'", TextView.class);
    target.tvDoctorAbout = Utils.findRequiredViewAsType(source, R.id.tv_doctor_about, "field 'tvDoctorAbout'", TextView.class);
    target.vgDoctorSkills = Utils.findRequiredViewAsType(source, R.id.vg_doctor_skills, "field 'vgDoctorSkills'", AutoLineFitLayout.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    // vHeader is only shown or hidden by the adapter, so it is fetched as a plain View with no
    // type check.
    target.vHeader = Utils.findRequiredView(source, R.id.v_header, "field 'vHeader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAdapter.DoctorViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoupon = null;
    target.ivDoctorIcon = null;
    target.tvDoctorName = null;
    target.tvDoctorJobTitle = null;
    target.tvDoctorAbout = null;
    target.vgDoctorSkills = null;
    target.tvReservation = null;
    target.vHeader = null;
  }
}
