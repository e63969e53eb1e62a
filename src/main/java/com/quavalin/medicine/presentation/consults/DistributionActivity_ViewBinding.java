/*
 * Looks up each view the activity needs from a root view by resource id and casts it to its
 * expected widget type. It stores each one in a field of the target activity and routes clicks on
 * six of them to the activity's single onViewClicked(View). The constructor does all the binding.
 * unbind() then clears the activity's view fields and removes the six click listeners. unbind() is
 * meant to run once per binding, and a second call throws.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DistributionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind(), and that null is how a repeated
   * unbind() is detected.
   */
  private DistributionActivity target;

  /**
   * This field and the five below it keep the six clickable views (tv_buy, layout_address,
   * layout_coupons, tv_receive_comment, tv_logistics, tv_callme) so that unbind() can detach their
   * listeners.
   */
  private View view2131232154;

  private View view2131231430;

  private View view2131231395;

  private View view2131232448;

  private View view2131232577;

  private View view2131232155;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
   * The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view containing every id below. A missing id or a view of the wrong
   * class makes the matching lookup throw, with a message naming the field.
   */
  @UiThread
  public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The view is fetched and cast in two steps because the uncast reference is also kept in
    // view2131232154 for unbinding and gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view2131232154 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so the activity must tell
        // the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    view2131231395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcDrugs = Utils.findRequiredViewAsType(source, R.id.rc_drugs, "field 'rcDrugs'", RecyclerView.class);
    target.tvLogisticsPrice = Utils.findRequiredViewAsType(source, R.id.tv_logistics_price, "field 'tvLogisticsPrice'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHint0 = Utils.findRequiredViewAsType(source, R.id.tv_hint0, "field 'tvHint0'", TextView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_coupons, "field 'layoutCoupons' and method 'onViewClicked'");
    target.layoutCoupons = Utils.castView(view, R.id.layout_coupons, "field 'layoutCoupons'", LinearLayout.class);
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_order_info = Utils.findRequiredViewAsType(source, R.id.layout_order_info, "field 'layout_order_info'", LinearLayout.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_priceTips = Utils.findRequiredViewAsType(source, R.id.tv_priceTips, "field 'tv_priceTips'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvLogisticsPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_logistics_price2, "field 'tvLogisticsPrice2'", TextView.class);
    target.tvAllPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_all_price2, "field 'tvAllPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive_comment, "field 'tvReceiveComment' and method 'onViewClicked'");
    target.tvReceiveComment = Utils.castView(view, R.id.tv_receive_comment, "field 'tvReceiveComment'", TextView.class);
    view2131232577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onViewClicked'");
    target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    view2131232448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_callme, "field 'tvCallme' and method 'onViewClicked'");
    target.tvCallme = Utils.castView(view, R.id.tv_callme, "field 'tvCallme'", TextView.class);
    view2131232155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last required lookup. Every field the activity uses from this layout is non-null
    // once the constructor returns.
    target.ivArrowCoupons = Utils.findRequiredViewAsType(source, R.id.iv_arrow_coupons, "field 'ivArrowCoupons'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the work, so a second call
    // hits the null check and throws instead of unbinding twice.
    DistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from reaching views of the old layout after
    // unbinding.
    target.tvPrice = null;
    target.tvBuy = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.rcDrugs = null;
    target.tvLogisticsPrice = null;
    target.tvHint = null;
    target.tvHint0 = null;
    target.tvCoupons = null;
    target.layoutCoupons = null;
    target.layout_order_info = null;
    target.iv_arrow = null;
    target.tv_priceTips = null;
    target.tvOrderTime = null;
    target.tvOrderNo = null;
    target.tvLogisticsPrice2 = null;
    target.tvAllPrice2 = null;
    target.tvReceiveComment = null;
    target.tvLogistics = null;
    target.tvCallme = null;
    target.ivArrowCoupons = null;

    // Each stored view was set in the constructor, so these calls cannot hit null on the first
    // unbind. Removing the listener drops its reference back to the activity.
    view2131232154.setOnClickListener(null);
    view2131232154 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
    view2131232577.setOnClickListener(null);
    view2131232577 = null;
    view2131232448.setOnClickListener(null);
    view2131232448 = null;
    view2131232155.setOnClickListener(null);
    view2131232155 = null;
  }
}
