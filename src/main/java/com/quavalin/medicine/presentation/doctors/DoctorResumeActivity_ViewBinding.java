/*
 * Connects DoctorResumeActivity's annotated fields and its click handler to views in a layout. The
 * constructor looks up each field by id in a source view, and for the consult and phone rows it
 * also installs a DebouncingOnClickListener that forwards to onViewClicked. It keeps those two
 * views so unbind can remove their listeners. unbind clears the target reference and every field,
 * then detaches the listeners, and may run only once per instance.
 */
package com.quavalin.medicine.presentation.doctors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.widget.BannerPager;

import me.chensir.expandabletextview.ExpandableTextView;

public class DoctorResumeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which serves as the guard against a second unbind.
   */
  private DoctorResumeActivity target;

  /**
   * Holds the layout_consult view so unbind can remove the listener set on it.
   */
  private View view2131231423;

  /**
   * Holds the layout_phone view for the same listener removal in unbind.
   */
  private View view2131231501;

  @UiThread
  public DoctorResumeActivity_ViewBinding(DoctorResumeActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorResumeActivity_ViewBinding(final DoctorResumeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error when the id is absent; the description string names the
    // field in that error.
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldprice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldprice'", TextView.class);
    // This view backs both a field and the click method, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_consult, "field 'layoutConsult' and method 'onViewClicked'");
    target.layoutConsult = Utils.castView(view, R.id.layout_consult, "field 'layoutConsult'", RelativeLayout.class);
    view2131231423 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked with
    // the clicked view, which the handler then switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerPager.class);
    target.banner_title = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'banner_title'", TextView.class);
    target.banner_buttom = Utils.findRequiredView(source, R.id.banner_buttom, "field 'banner_buttom'");
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", ExpandableTextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvHospitalPhone = Utils.findRequiredViewAsType(source, R.id.tv_hospital_phone, "field 'tvHospitalPhone'", TextView.class);
    // The phone row uses the same pattern as the consult row: one lookup, one cast, one kept
    // reference and one forwarding listener.
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onViewClicked'");
    target.layoutPhone = Utils.castView(view, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    view2131231501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'", TextView.class);
    target.alfLevel = Utils.findRequiredViewAsType(source, R.id.alf_level, "field 'alfLevel'", AutoLineFitLayout.class);
    target.l_hospital_name = Utils.findRequiredViewAsType(source, R.id.l_hospital_name, "field 'l_hospital_name'", LinearLayout.class);
    target.v_hospital_name = Utils.findRequiredView(source, R.id.v_hospital_name, "field 'v_hospital_name'");
    target.v_layout_phone = Utils.findRequiredView(source, R.id.v_layout_phone, "field 'v_layout_phone'");
    target.l_doctor_locate = Utils.findRequiredViewAsType(source, R.id.l_doctor_locate, "field 'l_doctor_locate'", LinearLayout.class);
    target.v_doctor_locate = Utils.findRequiredView(source, R.id.v_doctor_locate, "field 'v_doctor_locate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorResumeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a later call fails at the check above.
    this.target = null;

    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.line = null;
    target.tvPrice = null;
    target.tvOldprice = null;
    target.layoutConsult = null;
    target.banner = null;
    target.banner_title = null;
    target.banner_buttom = null;
    target.tvDescribe = null;
    target.tvHospitalName = null;
    target.tvHospitalPhone = null;
    target.layoutPhone = null;
    target.tvHospitalAddress = null;
    target.alfLevel = null;
    target.l_hospital_name = null;
    target.v_hospital_name = null;
    target.v_layout_phone = null;
    target.l_doctor_locate = null;
    target.v_doctor_locate = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so the views
    // no longer reference it.
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
  }
}
