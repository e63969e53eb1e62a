/*
 * Connects ConsultPayActivity's annotated fields to views found under a root view, and sends
 * clicks on tv_buy and tv_keep to onViewClicked. The constructor performs every lookup and keeps
 * the clickable views. unbind reverses this by clearing the fields and detaching the listeners,
 * and it may run only once.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

import me.chensir.expandabletextview.ExpandableTextView;

public class ConsultPayActivity_ViewBinding implements Unbinder {
  private ConsultPayActivity target;

  /**
   * Holds the tv_buy view so unbind can remove its click listener.
   */
  private View view2131232154;

  /**
   * Holds the tv_keep view for the same reason.
   */
  private View view2131232430;

  @UiThread
  public ConsultPayActivity_ViewBinding(ConsultPayActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView; onCreate
    // binds right after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultPayActivity_ViewBinding(final ConsultPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout, so
    // every listed view must exist in activity_consult_pay2.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The view is found as a plain View first so it can get a listener and be kept, and only then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view2131232154 = view;
    // A debouncing listener ignores further clicks until the first has been handled, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layoutPay'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ExpandableTextView.class);
    target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'tvDoctorInfo'", LinearLayout.class);
    target.ivDoctorIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_icon, "field 'ivDoctorIcon'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    target.tvallPrice = Utils.findRequiredViewAsType(source, R.id.tv_allPrice, "field 'tvallPrice'", TextView.class);
    target.tvOldprice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldprice'", TextView.class);
    // tv_keep goes through the same find, cast, store and listen steps as tv_buy and shares the
    // same handler.
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onViewClicked'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", ImageView.class);
    view2131232430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvGuaranteeHint = Utils.findRequiredViewAsType(source, R.id.tv_guarantee_hint, "field 'tvGuaranteeHint'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvGuaranteeRemark = Utils.findRequiredViewAsType(source, R.id.tv_guarantee_remark, "field 'tvGuaranteeRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.tvPrice = null;
    target.tvBuy = null;
    target.layoutPay = null;
    target.tvContent = null;
    target.tvDoctorInfo = null;
    target.ivDoctorIcon = null;
    target.layoutHeader = null;
    target.tvDoctorName = null;
    target.tvWork = null;
    target.tvDesc = null;
    target.tvSkill = null;
    target.tvComment = null;
    target.tvConsult = null;
    target.tvallPrice = null;
    target.tvOldprice = null;
    target.tvKeep = null;
    target.tvGuaranteeHint = null;
    target.rvImage = null;
    target.ivLevel = null;
    target.tvGuaranteeRemark = null;

    // Listeners are removed so the stored views no longer call back into the activity after
    // unbinding.
    view2131232154.setOnClickListener(null);
    view2131232154 = null;
    view2131232430.setOnClickListener(null);
    view2131232430 = null;
  }
}
