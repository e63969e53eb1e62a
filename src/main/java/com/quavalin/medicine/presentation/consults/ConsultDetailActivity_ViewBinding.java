/*
 * Connects ConsultDetailActivity's fields to views found under a root view and forwards clicks on
 * seven views to its onViewClicked. The constructor looks up each required view by id, casts it
 * and stores it on the activity. Each clickable view is also kept in a field of its own so that
 * unbind can detach its listener. unbind clears everything and can run only once.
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

public class ConsultDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ConsultDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View recordView;

  private View askView;

  private View cancelView;

  private View refundView;

  private View payView;

  private View buyView;

  private View infoView;

  @UiThread
  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target) {
    // Uses the window's decor view as the root, so any id inside the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultDetailActivity_ViewBinding(final ConsultDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the id is missing or the view has another
    // type, so a layout change is caught at bind time.
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvAdviseContent = Utils.findRequiredViewAsType(source, R.id.tv_advise_content, "field 'tvAdviseContent'", TextView.class);
    target.rcDiease = Utils.findRequiredViewAsType(source, R.id.rc_diease, "field 'rcDiease'", RecyclerView.class);
    target.rcDrug = Utils.findRequiredViewAsType(source, R.id.rc_drug, "field 'rcDrug'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutDisease = Utils.findRequiredViewAsType(source, R.id.layout_disease, "field 'layoutDisease'", LinearLayout.class);
    target.layoutDrug = Utils.findRequiredViewAsType(source, R.id.layout_drug, "field 'layoutDrug'", LinearLayout.class);
    target.layoutDiagnosis = Utils.findRequiredViewAsType(source, R.id.layout_diagnosis, "field 'layoutDiagnosis'", LinearLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", RelativeLayout.class);
    // Looked up and cast in two steps because the same view also receives a listener. The
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    recordView = view;
    // The debouncing listener ignores a tap that comes before the previous one has reset, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask, "field 'tvAsk' and method 'onViewClicked'");
    target.tvAsk = Utils.castView(view, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onViewClicked'");
    target.tvRefund = Utils.castView(view, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tvDoctorName'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // This view has only a click handler and no activity field, so only infoView holds on to it.
    view = Utils.findRequiredView(source, R.id.layout_info, "method 'onViewClicked'");
    infoView = view;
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
    ConsultDetailActivity target = this.target;
    // Throws on a second unbind instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer refers to its views.
    target.layoutButton = null;
    target.ivImage = null;
    target.tvAdviseContent = null;
    target.rcDiease = null;
    target.rcDrug = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.layoutDisease = null;
    target.layoutDrug = null;
    target.layoutDiagnosis = null;
    target.ivHint = null;
    target.layoutHint = null;
    target.tvRecord = null;
    target.tvAsk = null;
    target.tvCancle = null;
    target.tvRefund = null;
    target.tvPay = null;
    target.tvBuy = null;
    target.tvDoctorName = null;
    target.ivHeader = null;

    // Each listener is removed before the reference is dropped, so the views stop calling into the
    // activity.
    recordView.setOnClickListener(null);
    recordView = null;
    askView.setOnClickListener(null);
    askView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    payView.setOnClickListener(null);
    payView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
