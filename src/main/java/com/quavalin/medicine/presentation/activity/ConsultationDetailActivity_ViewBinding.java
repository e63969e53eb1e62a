/*
 * Connects a ConsultationDetailActivity to its inflated layout. The constructor stores each
 * required view, found by resource ID in source, in the activity's fields, and converts two
 * dimension resources to whole-pixel ints. unbind nulls those view fields. No click listeners are
 * attached here, so unbind has none to detach. The base class binding runs first during
 * construction and last during unbind.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

public class ConsultationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind uses it to detect a repeat call.
   */
  private ConsultationDetailActivity target;

  @UiThread
  public ConsultationDetailActivity_ViewBinding(ConsultationDetailActivity target) {
    // Searches the whole window from the decor view, so this must run after setContentView has
    // inflated the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationDetailActivity_ViewBinding(ConsultationDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is missing or the view has another class, and the error names
    // the field. The activity fills llImgs and llDrugs directly when a detail arrives, so both
    // must exist in the layout.
    target.tvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'tvPatientInfo'", TextView.class);
    target.tvConsultationContent = Utils.findRequiredViewAsType(source, R.id.tv_consultation_content, "field 'tvConsultationContent'", TextView.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
    target.scrollPics = Utils.findRequiredViewAsType(source, R.id.scroll_pics, "field 'scrollPics'", HorizontalScrollView.class);
    target.tvConsultationTime = Utils.findRequiredViewAsType(source, R.id.tv_consultation_time, "field 'tvConsultationTime'", TextView.class);
    target.ivDoctorPic = Utils.findRequiredViewAsType(source, R.id.iv_doctor_pic, "field 'ivDoctorPic'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorLevel = Utils.findRequiredViewAsType(source, R.id.tv_doctor_level, "field 'tvDoctorLevel'", TextView.class);
    target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", ScrollView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
    target.tvUsedDrugInfos = Utils.findRequiredViewAsType(source, R.id.tv_used_drug_infos, "field 'tvUsedDrugInfos'", TextView.class);
    target.llDrugs = Utils.findRequiredViewAsType(source, R.id.ll_drugs, "field 'llDrugs'", LinearLayout.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize returns whole device pixels; dp75 is the square thumbnail size the
    // activity uses.
    target.dp75 = res.getDimensionPixelSize(R.dimen.dp75);
    // dp10 is filled from appMargin, the same resource the activity's BindDimen names, so the
    // thumbnail spacing follows that resource rather than the field name.
    target.dp10 = res.getDimensionPixelSize(R.dimen.appMargin);
  }

  @Override
  public void unbind() {
    ConsultationDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a repeat call even if something below
    // throws.
    this.target = null;

    target.tvPatientInfo = null;
    target.tvConsultationContent = null;
    target.llImgs = null;
    target.scrollPics = null;
    target.tvConsultationTime = null;
    target.ivDoctorPic = null;
    target.tvDoctorName = null;
    target.tvDoctorLevel = null;
    target.tvDoctorHospital = null;
    target.llContent = null;
    target.scrollContainer = null;
    target.contentContainer = null;
    target.tvUsedDrugInfos = null;
    target.llDrugs = null;
    target.btBack = null;

    // The base unbind runs last, the reverse of construction.
    super.unbind();
  }
}
