/*
 * Connects DoctorDetailActivity's annotated fields and click handlers to its inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id in the source view and checks
 * its type before storing it in the activity. It then wires the video text and the price layout to
 * onClickDoctorVideo and onClickConsultation, and resolves the tertiary text colour. unbind clears
 * all of this and may run only once per binding.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.AspectRatioImageView;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private DoctorDetailActivity target;

  /**
   * Kept so unbind can detach the click listeners from these two views.
   */
  private View doctorVideoView;
  private View priceLayoutView;

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    // Uses the window's decor view as the root, so views are found only after setContentView has
    // run, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has a different type; the
    // quoted description names the field in that error.
    target.ivDoctorBigIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_big_icon, "field 'ivDoctorBigIcon'", AspectRatioImageView.class);
    target.tvDiagnosisCount = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_count, "field 'tvDiagnosisCount'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.tvConsultationCount = Utils.findRequiredViewAsType(source, R.id.tv_consultation_count, "field 'tvConsultationCount'", TextView.class);
    target.llDoctorData = Utils.findRequiredViewAsType(source, R.id.ll_doctor_data, "field 'llDoctorData'", LinearLayout.class);
    target.tvDoctorAbout = Utils.findRequiredViewAsType(source, R.id.tv_doctor_about, "field 'tvDoctorAbout'", TextView.class);
    target.tvDoctorHospitalJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital_jobTitle, "field 'tvDoctorHospitalJobTitle'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.ivDoctorIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_icon, "field 'ivDoctorIcon'", CircleImageView.class);
    target.vgDoctorSkills = Utils.findRequiredViewAsType(source, R.id.vg_doctor_skills, "field 'vgDoctorSkills'", AutoLineFitLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_doctor_video, "field 'tvDoctorVideo' and method 'onClickDoctorVideo'");
    target.tvDoctorVideo = Utils.castView(view, R.id.tv_doctor_video, "field 'tvDoctorVideo'", TextView.class);
    doctorVideoView = view;
    // The debouncing listener collapses rapid repeated taps into a single onClickDoctorVideo call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoctorVideo();
      }
    });
    target.tvDoctorIntro = Utils.findRequiredViewAsType(source, R.id.tv_doctor_intro, "field 'tvDoctorIntro'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDoctorActiveInfoOrign = Utils.findRequiredViewAsType(source, R.id.tv_doctor_active_info_orign, "field 'tvDoctorActiveInfoOrign'", TextView.class);
    target.tvDoctorActiveInfoLabel = Utils.findRequiredViewAsType(source, R.id.tv_doctor_active_info_label, "field 'tvDoctorActiveInfoLabel'", TextView.class);
    target.doctorActiveInfoLayout = Utils.findRequiredViewAsType(source, R.id.doctor_active_info_layout, "field 'doctorActiveInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.price_layout, "field 'priceLayout' and method 'onClickConsultation'");
    target.priceLayout = Utils.castView(view, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    priceLayoutView = view;
    // Same debouncing for the price layout, whose handler opens the consultation screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConsultation();
      }
    });

    Context context = source.getContext();
    // ContextCompat reads the colour resource through the source view's context in a way that
    // works across API levels.
    target.colorTextBlackTertiary = ContextCompat.getColor(context, R.color.textBlackTertiary);
  }

  @Override
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoctorBigIcon = null;
    target.tvDiagnosisCount = null;
    target.tvPraiseCount = null;
    target.tvConsultationCount = null;
    target.llDoctorData = null;
    target.tvDoctorAbout = null;
    target.tvDoctorHospitalJobTitle = null;
    target.tvDoctorName = null;
    target.ivDoctorIcon = null;
    target.vgDoctorSkills = null;
    target.tvDoctorVideo = null;
    target.tvDoctorIntro = null;
    target.tvPrice = null;
    target.tvDoctorActiveInfoOrign = null;
    target.tvDoctorActiveInfoLabel = null;
    target.doctorActiveInfoLayout = null;
    target.priceLayout = null;

    // The saved views still hold listeners that call the activity, so those listeners are detached
    // here after the activity fields are cleared.
    doctorVideoView.setOnClickListener(null);
    doctorVideoView = null;
    priceLayoutView.setOnClickListener(null);
    priceLayoutView = null;

    // The base class releases its own bindings after this class has released its own.
    super.unbind();
  }
}
