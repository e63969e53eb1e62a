/*
 * Assigns HomeFragment's view fields from views found by id in the root it is given. It sends
 * clicks on six views to the fragment's single onViewClicked method, which therefore has to tell
 * them apart by view id. Every lookup is required, so a missing or wrongly typed view fails during
 * construction. unbind undoes this once: it clears every field, detaches every listener and
 * rejects a second call.
 */
package com.quavalin.medicine.presentation.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.ScrollableLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These views are held only so unbind can detach their click listeners.
   */
  private View layoutMessageClick;
  private View viewSearchClick;
  private View ivUpClick;
  private View layoutLotteryClick;
  private View reloadViewClick;
  private View ivCallMeClick;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", ImageView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'onViewClicked'");
    target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", RelativeLayout.class);
    layoutMessageClick = view;
    // Clicks go through a debouncing listener, so a rapid second tap is dropped rather than
    // dispatched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'onViewClicked'");
    target.viewSearch = Utils.castView(view, R.id.view_search, "field 'viewSearch'", LinearLayout.class);
    viewSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name layout_search differs from its id, view_toolbar_search; the id is what the
    // lookup uses.
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.view_toolbar_search, "field 'layout_search'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.tabArticle = Utils.findRequiredViewAsType(source, R.id.tab_article, "field 'tabArticle'", TabLayout.class);
    target.vpArticle = Utils.findRequiredViewAsType(source, R.id.vp_article, "field 'vpArticle'", ViewPager.class);
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", ScrollableLayout.class);
    target.tvPaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_payment_tip, "field 'tvPaymentTip'", TextView.class);
    target.ivPaymentTipCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_payment_tip_close_btn, "field 'ivPaymentTipCloseBtn'", ImageView.class);
    target.rlPaymentTip = Utils.findRequiredViewAsType(source, R.id.rl_payment_tip, "field 'rlPaymentTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'layoutUp' and method 'onViewClicked'");
    target.layoutUp = Utils.castView(view, R.id.iv_up, "field 'layoutUp'", ImageView.class);
    ivUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_lottery, "field 'layoutLottery' and method 'onViewClicked'");
    target.layoutLottery = Utils.castView(view, R.id.layout_lottery, "field 'layoutLottery'", RelativeLayout.class);
    layoutLotteryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload_view, "field 'reloadView' and method 'onViewClicked'");
    target.reloadView = Utils.castView(view, R.id.reload_view, "field 'reloadView'", SuperButton.class);
    reloadViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    // iv_call_me is bound only for its click. The fragment gets no field for it, so it is found
    // only through the listener's view argument.
    view = Utils.findRequiredView(source, R.id.iv_call_me, "method 'onViewClicked'");
    ivCallMeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvMessageNum = null;
    target.layoutMessage = null;
    target.tvSearch = null;
    target.viewSearch = null;
    target.layout_search = null;
    target.layoutTop = null;
    target.tabArticle = null;
    target.vpArticle = null;
    target.scrollable = null;
    target.tvPaymentTip = null;
    target.ivPaymentTipCloseBtn = null;
    target.rlPaymentTip = null;
    target.layoutUp = null;
    target.layoutLottery = null;
    target.tvHint = null;
    target.reloadView = null;
    target.errorView = null;

    // Each listener is removed before its reference is dropped. Nulling only the field would leave
    // the listener holding the fragment.
    layoutMessageClick.setOnClickListener(null);
    layoutMessageClick = null;
    viewSearchClick.setOnClickListener(null);
    viewSearchClick = null;
    ivUpClick.setOnClickListener(null);
    ivUpClick = null;
    layoutLotteryClick.setOnClickListener(null);
    layoutLotteryClick = null;
    reloadViewClick.setOnClickListener(null);
    reloadViewClick = null;
    ivCallMeClick.setOnClickListener(null);
    ivCallMeClick = null;
  }
}
