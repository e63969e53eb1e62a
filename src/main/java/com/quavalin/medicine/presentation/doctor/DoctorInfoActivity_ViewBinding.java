/*
 * Binds a DoctorInfoActivity's view fields to views found under a source view, and sets debounced
 * click listeners on three of them that call the activity's onViewClicked methods. The constructor
 * looks up each required view by ID and casts it to the field's type. Later, unbind nulls every
 * field and removes the three listeners. The binding holds the target and the three clicked views
 * as its own state, so unbind must come after the constructor, and calling it a second time
 * throws.
 */
package com.quavalin.medicine.presentation.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DoctorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private DoctorInfoActivity target;

  /**
   * Holds the ll_honor view so that unbind can remove the click listener set on it.
   */
  private View view2131231622;

  /**
   * Holds the tv_favorite view so that unbind can remove its click listener.
   */
  private View view2131232347;

  /**
   * Holds the rl_consultation view, which has no matching activity field and is kept only here, so
   * that unbind can remove its listener.
   */
  private View view2131231894;

  @UiThread
  public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorInfoActivity_ViewBinding(final DoctorInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", RelativeLayout.class);
    target.ivHeaderIcon = Utils.findRequiredViewAsType(source, R.id.iv_header_icon, "field 'ivHeaderIcon'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorV = Utils.findRequiredViewAsType(source, R.id.tv_doctor_v, "field 'tvDoctorV'", TextView.class);
    target.llDoctorName = Utils.findRequiredViewAsType(source, R.id.ll_doctor_name, "field 'llDoctorName'", RelativeLayout.class);
    target.tvAbstract = Utils.findRequiredViewAsType(source, R.id.tv_abstract, "field 'tvAbstract'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.tvDiagnoseNum = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_num, "field 'tvDiagnoseNum'", TextView.class);
    target.tvFavoritNum = Utils.findRequiredViewAsType(source, R.id.tv_favorit_num, "field 'tvFavoritNum'", TextView.class);
    target.tvQueueNum = Utils.findRequiredViewAsType(source, R.id.tv_queue_num, "field 'tvQueueNum'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    target.tvDoctorTip = Utils.findRequiredViewAsType(source, R.id.tv_doctor_tip, "field 'tvDoctorTip'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvDoctorJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_jobTitle, "field 'tvDoctorJobTitle'", TextView.class);
    target.llHospital = Utils.findRequiredViewAsType(source, R.id.ll_hospital, "field 'llHospital'", RelativeLayout.class);
    // Views that also get a listener are found once with findRequiredView and then cast for the
    // field, so one instance carries both the field value and the listener.
    view = Utils.findRequiredView(source, R.id.ll_honor, "field 'llHonor' and method 'onViewClicked'");
    target.llHonor = Utils.castView(view, R.id.ll_honor, "field 'llHonor'", RelativeLayout.class);
    view2131231622 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick for the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the no-argument onViewClicked; the other two pass the clicked view.
        target.onViewClicked();
      }
    });
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.tvDomain = Utils.findRequiredViewAsType(source, R.id.tv_domain, "field 'tvDomain'", TextView.class);
    target.llDomain = Utils.findRequiredViewAsType(source, R.id.ll_domain, "field 'llDomain'", RelativeLayout.class);
    target.tvAcademic = Utils.findRequiredViewAsType(source, R.id.tv_academic, "field 'tvAcademic'", TextView.class);
    target.llAcademic = Utils.findRequiredViewAsType(source, R.id.ll_academic, "field 'llAcademic'", RelativeLayout.class);
    target.tvHonorName = Utils.findRequiredViewAsType(source, R.id.tv_honor_name, "field 'tvHonorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite' and method 'onViewClicked'");
    target.tvFavorite = Utils.castView(view, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
    view2131232347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConsultation = Utils.findRequiredViewAsType(source, R.id.tv_consultation, "field 'tvConsultation'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    // Only a listener is attached here, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_consultation, "method 'onViewClicked'");
    view2131231894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInfoActivity target = this.target;
    // Copying the target into a local lets the fields still be cleared after this.target is
    // nulled; a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so the view tree is not
    // kept alive through them after unbinding.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.llSubmit = null;
    target.ivHeaderIcon = null;
    target.tvDoctorName = null;
    target.tvDoctorV = null;
    target.llDoctorName = null;
    target.tvAbstract = null;
    target.line = null;
    target.tvDiagnoseNum = null;
    target.tvFavoritNum = null;
    target.tvQueueNum = null;
    target.llContainer = null;
    target.tvDoctorTip = null;
    target.tvHospitalName = null;
    target.tvDoctorJobTitle = null;
    target.llHospital = null;
    target.llHonor = null;
    target.tvSkill = null;
    target.tvDomain = null;
    target.llDomain = null;
    target.tvAcademic = null;
    target.llAcademic = null;
    target.tvHonorName = null;
    target.tvFavorite = null;
    target.tvConsultation = null;
    target.tvOriginalPrice = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    view2131231622.setOnClickListener(null);
    view2131231622 = null;
    view2131232347.setOnClickListener(null);
    view2131232347 = null;
    view2131231894.setOnClickListener(null);
    view2131231894 = null;
  }
}
