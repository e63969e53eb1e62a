/*
 * Connects GoodsSettlementActivity's view fields and click handler to its layout. The constructor
 * looks up each view by id in the source view, checks its type and stores it on the activity. For
 * the eight clickable views, it also keeps the view in a field of its own and sets a debouncing
 * listener that calls target.onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package com.quavalin.medicine.presentation.shop;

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

public class GoodsSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null so that a second call can be
   * detected.
   */
  private GoodsSettlementActivity target;

  /**
   * Clickable views kept here so that unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View tvPayClick;
  private View layoutAddressClick;
  private View tvPayTwoClick;
  private View tvCancelOrderClick;
  private View tvLogisticsClick;
  private View tvCallmeClick;
  private View tvReceiveCommentClick;
  private View layoutCouponsClick;

  @UiThread
  public GoodsSettlementActivity_ViewBinding(GoodsSettlementActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
   * has the wrong type, so a layout change that drops one of these ids fails here.
   */
  @UiThread
  public GoodsSettlementActivity_ViewBinding(final GoodsSettlementActivity target, View source) {
    this.target = target;

    target.tvAllPrices = Utils.findRequiredViewAsType(source, R.id.tv_allPrices, "field 'tvAllPrices'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once, cast to its field type and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayClick = view;
    // The debouncing listener ignores further clicks that arrive before the previous one has been
    // handled, which helps prevent a double tap from paying twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The address row shares onViewClicked with the pay buttons; the activity must tell them apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    layoutAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcCosmeceutical = Utils.findRequiredViewAsType(source, R.id.rc_cosmeceutical, "field 'rcCosmeceutical'", RecyclerView.class);
    target.tvLogisticsPrice = Utils.findRequiredViewAsType(source, R.id.tv_logistics_price, "field 'tvLogisticsPrice'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.layoutLogisticsPrice = Utils.findRequiredViewAsType(source, R.id.layout_logistics_price, "field 'layoutLogisticsPrice'", RelativeLayout.class);
    // Second pay button, bound and routed the same way as tv_pay.
    view = Utils.findRequiredView(source, R.id.tv_payTwo, "field 'tvPayTwo' and method 'onViewClicked'");
    target.tvPayTwo = Utils.castView(view, R.id.tv_payTwo, "field 'tvPayTwo'", TextView.class);
    tvPayTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel-order, logistics, call and receive/comment buttons that follow also all go to the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    tvCancelOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvDrugPrice = Utils.findRequiredViewAsType(source, R.id.tv_drug_price, "field 'tvDrugPrice'", TextView.class);
    target.tvLogisticsPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_price_two, "field 'tvLogisticsPriceTwo'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.layoutOrderDetail = Utils.findRequiredViewAsType(source, R.id.layout_order_detail, "field 'layoutOrderDetail'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvAllPricesTwo = Utils.findRequiredViewAsType(source, R.id.tv_allPricesTwo, "field 'tvAllPricesTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onViewClicked'");
    target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    tvLogisticsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_callme, "field 'tvCallme' and method 'onViewClicked'");
    target.tvCallme = Utils.castView(view, R.id.tv_callme, "field 'tvCallme'", TextView.class);
    tvCallmeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.tvAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_address_hint, "field 'tvAddressHint'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive_comment, "field 'tvReceiveComment' and method 'onViewClicked'");
    target.tvReceiveComment = Utils.castView(view, R.id.tv_receive_comment, "field 'tvReceiveComment'", TextView.class);
    tvReceiveCommentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The coupon row is the last of the eight click targets; the views after it are display-only.
    view = Utils.findRequiredView(source, R.id.layout_coupons, "field 'layoutCoupons' and method 'onViewClicked'");
    target.layoutCoupons = Utils.castView(view, R.id.layout_coupons, "field 'layoutCoupons'", RelativeLayout.class);
    layoutCouponsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.tvCouponTwo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_two, "field 'tvCouponTwo'", TextView.class);
    target.tvHintLogistics = Utils.findRequiredViewAsType(source, R.id.tv_hint_logistics, "field 'tvHintLogistics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSettlementActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are cleared from the activity so that it no longer holds them after unbinding.
    target.tvAllPrices = null;
    target.tvPay = null;
    target.tvName = null;
    target.tvPhone = null;
    target.layoutName = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.rcCosmeceutical = null;
    target.tvLogisticsPrice = null;
    target.ivArrow = null;
    target.layoutLogisticsPrice = null;
    target.tvPayTwo = null;
    target.tvCancelOrder = null;
    target.tvOrderStatus = null;
    target.tvDrugPrice = null;
    target.tvLogisticsPriceTwo = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.layoutOrderDetail = null;
    target.tvTip = null;
    target.tvAllPricesTwo = null;
    target.tvLogistics = null;
    target.tvCallme = null;
    target.layoutStatus = null;
    target.tvAddressHint = null;
    target.tvHint = null;
    target.tvReceiveComment = null;
    target.layoutCoupons = null;
    target.tvCoupons = null;
    target.tvCouponTwo = null;
    target.tvHintLogistics = null;

    // The listeners are removed because each one holds the activity through target.onViewClicked;
    // each click field is then set to null.
    tvPayClick.setOnClickListener(null);
    tvPayClick = null;
    layoutAddressClick.setOnClickListener(null);
    layoutAddressClick = null;
    tvPayTwoClick.setOnClickListener(null);
    tvPayTwoClick = null;
    tvCancelOrderClick.setOnClickListener(null);
    tvCancelOrderClick = null;
    tvLogisticsClick.setOnClickListener(null);
    tvLogisticsClick = null;
    tvCallmeClick.setOnClickListener(null);
    tvCallmeClick = null;
    tvReceiveCommentClick.setOnClickListener(null);
    tvReceiveCommentClick = null;
    layoutCouponsClick.setOnClickListener(null);
    layoutCouponsClick = null;
  }
}
