/*
 * Connects a ConsultationActivity to its inflated layout. The constructor looks up each required
 * view by resource ID in source and stores it in the activity's fields. It also wires seven of
 * those views to the activity's single onClick handler through debouncing listeners, and converts
 * four dimension resources to whole-pixel ints for the activity. unbind nulls every field the
 * constructor set, detaches the listeners it attached, and then defers to the base binding. The
 * base class runs first during construction and last during unbind. The binding must be built on
 * the UI thread once the layout is in place.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

/**
 * One instance per bound activity; the target field doubles as the "still bound" marker that
 * unbind checks.
 */
public class ConsultationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConsultationActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners. By the time it does,
   * the activity's own fields have already been nulled, so these are the references still
   * available.
   */
  private View btPayView;
  private View btDrugView;
  private View btMessageView;
  private View btConsultationView;
  private View llHistoryMessageView;
  private View tvDispatchView;
  private View btRecordView;

  @UiThread
  public ConsultationActivity_ViewBinding(ConsultationActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole window.
    // Call this only after setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationActivity_ViewBinding(final ConsultationActivity target, View source) {
    // The base class binding goes first, before this class assigns any field.
    super(target, source);

    this.target = target;

    // A reused scratch variable for views that need both a field and a click listener, where the
    // lookup is split into find, then cast.
    View view;
    // Each findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class. The quoted description names the field in that error message.
    target.tvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'tvPatientInfo'", TextView.class);
    target.tvConsultationContent = Utils.findRequiredViewAsType(source, R.id.tv_consultation_content, "field 'tvConsultationContent'", TextView.class);
    target.symptonImg = Utils.findRequiredViewAsType(source, R.id.symptom_img, "field 'symptonImg'", ImageView.class);
    target.tvConsultationTime = Utils.findRequiredViewAsType(source, R.id.tv_consultation_time, "field 'tvConsultationTime'", TextView.class);
    target.ivDoctorPic = Utils.findRequiredViewAsType(source, R.id.iv_doctor_pic, "field 'ivDoctorPic'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDiagnosisTips = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_tips, "field 'tvDiagnosisTips'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvResultDetail = Utils.findRequiredViewAsType(source, R.id.tv_result_detail, "field 'tvResultDetail'", TextView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'tvInstruction'", TextView.class);
    target.instructionLayout = Utils.findRequiredViewAsType(source, R.id.instruction_layout, "field 'instructionLayout'", RelativeLayout.class);
    target.diagnosisLayout = Utils.findRequiredViewAsType(source, R.id.diagnosis_layout, "field 'diagnosisLayout'", RelativeLayout.class);
    target.llDiagnosis = Utils.findRequiredViewAsType(source, R.id.ll_diagnosis, "field 'llDiagnosis'", LinearLayout.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    target.tvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'tvLogisticsTime'", TextView.class);
    target.llLogistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'llLogistics'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", ScrollView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // For clickable views, the view is first found untyped so the same reference can be cast for
    // the field, kept for unbind and given a listener. The description names both the field and
    // onClick for the missing-view error.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", TextView.class);
    btPayView = view;
    // DebouncingOnClickListener drops a click that arrives before the library re-enables clicks on
    // a later main-thread pass, so a quick double tap reaches onClick once. The anonymous listener
    // captures the final target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler; the View passed in is the only thing
        // that tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_drug, "field 'btDrug' and method 'onClick'");
    target.btDrug = Utils.castView(view, R.id.bt_drug, "field 'btDrug'", TextView.class);
    btDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_message, "field 'btMessage' and method 'onClick'");
    target.btMessage = Utils.castView(view, R.id.bt_message, "field 'btMessage'", TextView.class);
    btMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_consultation, "field 'btConsultation' and method 'onClick'");
    target.btConsultation = Utils.castView(view, R.id.bt_consultation, "field 'btConsultation'", TextView.class);
    btConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_history_message, "field 'llHistoryMessage' and method 'onClick'");
    target.llHistoryMessage = Utils.castView(view, R.id.ll_history_message, "field 'llHistoryMessage'", LinearLayout.class);
    llHistoryMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageView.class);
    target.llPrescription = Utils.findRequiredViewAsType(source, R.id.ll_prescription, "field 'llPrescription'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dispatch, "field 'tvDispatch' and method 'onClick'");
    target.tvDispatch = Utils.castView(view, R.id.tv_dispatch, "field 'tvDispatch'", TextView.class);
    tvDispatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvConsultationRefunding = Utils.findRequiredViewAsType(source, R.id.tv_consultation_refunding, "field 'tvConsultationRefunding'", TextView.class);
    target.tvConsultationRefundingTip = Utils.findRequiredViewAsType(source, R.id.tv_consultation_refunding_tip, "field 'tvConsultationRefundingTip'", TextView.class);
    target.tvConsultationRefunded = Utils.findRequiredViewAsType(source, R.id.tv_consultation_refunded, "field 'tvConsultationRefunded'", TextView.class);
    target.llConsultationRefund = Utils.findRequiredViewAsType(source, R.id.ll_consultation_refund, "field 'llConsultationRefund'", LinearLayout.class);
    target.waittingLayout = Utils.findRequiredViewAsType(source, R.id.waitting_layout, "field 'waittingLayout'", RelativeLayout.class);
    target.ivWaitting = Utils.findRequiredViewAsType(source, R.id.iv_waitting, "field 'ivWaitting'", ImageView.class);
    target.dieaseInfoLayout = Utils.findRequiredViewAsType(source, R.id.disease_info_layout, "field 'dieaseInfoLayout'", LinearLayout.class);
    target.tvDiagnosisMore = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis_more, "field 'tvDiagnosisMore'", TextView.class);
    target.prescriptionInfoLayout = Utils.findRequiredViewAsType(source, R.id.prescription_info_layout, "field 'prescriptionInfoLayout'", LinearLayout.class);
    target.consultationDetailLayout = Utils.findRequiredViewAsType(source, R.id.consultation_detail_layout, "field 'consultationDetailLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_record, "field 'btRecord' and method 'onClick'");
    target.btRecord = Utils.castView(view, R.id.bt_record, "field 'btRecord'", TextView.class);
    btRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_doctor_info = Utils.findRequiredViewAsType(source, R.id.iv_doctor_info, "field 'iv_doctor_info'", LinearLayout.class);

    // Dimensions are read through the context of the bound view hierarchy, so they follow that
    // context's density and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts to whole pixels with rounding, so these ints are device
    // pixels rather than dp values.
    target.dp75 = res.getDimensionPixelSize(R.dimen.dp75);
    // The field names do not match the resources: dp10 takes appMargin and dp1 takes
    // dividerHeight. Their values come from those resources, whatever the names suggest.
    target.dp10 = res.getDimensionPixelSize(R.dimen.appMargin);
    target.dp1 = res.getDimensionPixelSize(R.dimen.dividerHeight);
    target.dp5 = res.getDimensionPixelSize(R.dimen.dp5);
  }

  @Override
  public void unbind() {
    ConsultationActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the check above catches a repeat call even if something
    // later in this method throws.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object itself lives on.
    target.tvPatientInfo = null;
    target.tvConsultationContent = null;
    target.symptonImg = null;
    target.tvConsultationTime = null;
    target.ivDoctorPic = null;
    target.tvDoctorName = null;
    target.tvDiagnosisTips = null;
    target.tvResult = null;
    target.tvResultDetail = null;
    target.tvInstruction = null;
    target.instructionLayout = null;
    target.diagnosisLayout = null;
    target.llDiagnosis = null;
    target.tvLogistics = null;
    target.tvLogisticsTime = null;
    target.llLogistics = null;
    target.llContent = null;
    target.scrollContainer = null;
    target.llBottom = null;
    target.btPay = null;
    target.btDrug = null;
    target.btMessage = null;
    target.btConsultation = null;
    target.contentContainer = null;
    target.llHistoryMessage = null;
    target.btBack = null;
    target.llPrescription = null;
    target.tvDispatch = null;
    target.tvConsultationRefunding = null;
    target.tvConsultationRefundingTip = null;
    target.tvConsultationRefunded = null;
    target.llConsultationRefund = null;
    target.waittingLayout = null;
    target.ivWaitting = null;
    target.dieaseInfoLayout = null;
    target.tvDiagnosisMore = null;
    target.prescriptionInfoLayout = null;
    target.consultationDetailLayout = null;
    target.btRecord = null;
    target.iv_doctor_info = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target; then the stored view reference is dropped.
    btPayView.setOnClickListener(null);
    btPayView = null;
    btDrugView.setOnClickListener(null);
    btDrugView = null;
    btMessageView.setOnClickListener(null);
    btMessageView = null;
    btConsultationView.setOnClickListener(null);
    btConsultationView = null;
    llHistoryMessageView.setOnClickListener(null);
    llHistoryMessageView = null;
    tvDispatchView.setOnClickListener(null);
    tvDispatchView = null;
    btRecordView.setOnClickListener(null);
    btRecordView = null;

    // The base unbind runs last, the reverse of the constructor, where it ran first.
    super.unbind();
  }
}
