/*
 * Connects HomeFragmentRN's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The base binding handles the inherited fields; this class adds the
 * fragment's own five views.
 */
package com.quavalin.medicine.react.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;

public class HomeFragmentRN_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragmentRN target;

  @UiThread
  public HomeFragmentRN_ViewBinding(HomeFragmentRN target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id.
    target.btBack = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack'");
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
    target.tvPaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_payment_tip, "field 'tvPaymentTip'", TextView.class);
    target.ivPaymentTipCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_payment_tip_close_btn, "field 'ivPaymentTipCloseBtn'", ImageView.class);
    target.rlPaymentTip = Utils.findRequiredViewAsType(source, R.id.rl_payment_tip, "field 'rlPaymentTip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragmentRN target = this.target;
    // A second unbind is rejected because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.containerLayout = null;
    target.tvPaymentTip = null;
    target.ivPaymentTipCloseBtn = null;
    target.rlPaymentTip = null;

    // The subclass fields are cleared before the base class clears its own.
    super.unbind();
  }
}
