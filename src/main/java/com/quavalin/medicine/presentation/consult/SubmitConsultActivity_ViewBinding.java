/*
 * Connects SubmitConsultActivity's annotated fields to views in its layout and forwards clicks on
 * the four tappable rows to onViewClicked, following ButterKnife's Unbinder contract. The
 * constructor looks up each view by id, and the lookup fails when a view is missing or has the
 * wrong type. It also keeps the four clickable views in fields. unbind later nulls the activity's
 * references and detaches those listeners, and it may run only once.
 */
package com.quavalin.medicine.presentation.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class SubmitConsultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so clearing can reach the activity's fields.
   */
  private SubmitConsultActivity target;

  private View layoutTakepView;

  @UiThread
  public SubmitConsultActivity_ViewBinding(SubmitConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitConsultActivity_ViewBinding(final SubmitConsultActivity target, View source) {
    this.target = target;

    View view;
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.tvContentnum = Utils.findRequiredViewAsType(source, R.id.tv_contentnum, "field 'tvContentnum'", TextView.class);
    // Each clickable row is found, cast to its field type and remembered for unbind. It is given a
    // DebouncingOnClickListener, which ignores a repeat click arriving before the first one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.layout_takep, "field 'layoutTakep' and method 'onViewClicked'");
    target.layoutTakep = Utils.castView(view, R.id.layout_takep, "field 'layoutTakep'", RelativeLayout.class);
    layoutTakepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rcImage'", RecyclerView.class);
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_patient, "field 'layoutChoosePatient' and method 'onViewClicked'");
    target.layoutChoosePatient = Utils.castView(view, R.id.layout_choose_patient, "field 'layoutChoosePatient'", LinearLayout.class);
    layoutChoosePatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_position, "field 'layoutChoosePosition' and method 'onViewClicked'");
    target.layoutChoosePosition = Utils.castView(view, R.id.layout_choose_position, "field 'layoutChoosePosition'", LinearLayout.class);
    layoutChoosePositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, since onCreate only toggles its visibility.
    target.v_layout_coupon = Utils.findRequiredView(source, R.id.v_layout_coupon, "field 'v_layout_coupon'");
    target.ivCouponArrow = Utils.findRequiredViewAsType(source, R.id.iv_coupon_arrow, "field 'ivCouponArrow'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onViewClicked'");
    target.layoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", RelativeLayout.class);
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  private View layoutChoosePatientView;

  private View layoutChoosePositionView;

  private View layoutCouponView;

  @Override
  @CallSuper
  public void unbind() {
    SubmitConsultActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvContent = null;
    target.tvContentnum = null;
    target.layoutTakep = null;
    target.rcImage = null;
    target.tvPatient = null;
    target.layoutChoosePatient = null;
    target.tvPosition = null;
    target.layoutChoosePosition = null;
    target.v_layout_coupon = null;
    target.ivCouponArrow = null;
    target.tvCoupon = null;
    target.layoutCoupon = null;

    // Detaching the listeners releases the anonymous listeners, which each capture the activity.
    layoutTakepView.setOnClickListener(null);
    layoutTakepView = null;
    layoutChoosePatientView.setOnClickListener(null);
    layoutChoosePatientView = null;
    layoutChoosePositionView.setOnClickListener(null);
    layoutChoosePositionView = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
  }
}
