/*
 * Binds the payment screen's views onto ConsultationPaymentActivity fields and routes clicks on
 * the Alipay and WeChat channel options, the pay button and the touch view to the activity's
 * single onClick. The constructor looks up each view by id and keeps the clickable ones so unbind
 * can later detach their listeners. unbind clears the activity's fields, removes the listeners,
 * then lets the base binding clean up; it can run only once per binding.
 */
package com.quavalin.medicine.react.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ConsultationPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConsultationPaymentActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View view2131624150;

  private View view2131624151;

  private View view2131625612;

  private View view2131625188;

  @UiThread
  public ConsultationPaymentActivity_ViewBinding(ConsultationPaymentActivity target) {
    // Every bound view must be found under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationPaymentActivity_ViewBinding(final ConsultationPaymentActivity target,
      View source) {
    // The base binding is set up before this class fills its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RelativeLayout, with
    // a message naming the field.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ctv_pay_channel_alipay, "field 'ctvPayChannelAlipay' and method 'onClick'");
    target.ctvPayChannelAlipay = Utils.castView(view, R.id.ctv_pay_channel_alipay, "field 'ctvPayChannelAlipay'", CheckedTextView.class);
    view2131624150 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap on a payment option or the pay button calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same onClick, which has to tell the views apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_pay_channel_wechat, "field 'ctvPayChannelWechat' and method 'onClick'");
    target.ctvPayChannelWechat = Utils.castView(view, R.id.ctv_pay_channel_wechat, "field 'ctvPayChannelWechat'", CheckedTextView.class);
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view2131625612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.touch_view, "field 'touchView' and method 'onClick'");
    // touchView is kept as a plain View, so no cast is made and any view type with this id works.
    target.touchView = view;
    view2131625188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsultationPaymentActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.ctvPayChannelAlipay = null;
    target.ctvPayChannelWechat = null;
    target.tvPay = null;
    target.touchView = null;

    // Removing the listeners drops the references the anonymous listeners hold back to the
    // activity.
    view2131624150.setOnClickListener(null);
    view2131624150 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131625612.setOnClickListener(null);
    view2131625612 = null;
    view2131625188.setOnClickListener(null);
    view2131625188 = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
