/*
 * Wires MineFragment to its layout: the constructor finds each required view under a root view,
 * stores it in the matching fragment field, and routes clicks on six of them to the fragment's
 * onViewClicked. A lookup throws when an id is absent or the view has another type, so a layout
 * change must keep every id and type listed here. unbind undoes the work by clearing fields and
 * listeners, and may run only once per binding object; a second call throws.
 */
package com.quavalin.medicine.presentation.mine;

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

import com.tencent.smtt.sdk.WebView;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.BannerPager;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its marker that bindings were
   * already cleared.
   */
  private MineFragment target;

  /**
   * These six fields keep the clickable views apart from the fragment's own fields, so unbind can
   * still reach them to remove listeners after those fields are set to null.
   */
  private View ivSettingView;
  private View ivSignView;
  private View tvStatusView;
  private View layoutTicketView;
  private View layoutPointsView;
  private View layoutKeepView;

  /**
   * Must run on the main thread, as the annotation declares; source is the root searched for every
   * id.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.rcOrder = Utils.findRequiredViewAsType(source, R.id.rc_order, "field 'rcOrder'", RecyclerView.class);
    target.rcOne = Utils.findRequiredViewAsType(source, R.id.rc_one, "field 'rcOne'", RecyclerView.class);
    target.rcTwo = Utils.findRequiredViewAsType(source, R.id.rc_two, "field 'rcTwo'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // Clickable views take two steps, find then cast, because the same View object is both stored
    // in the fragment and kept in ivSettingView for unbind; the description string names the field
    // and the method so a failure message says what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // All six listeners call the same onViewClicked with the clicked view, so the fragment must
    // tell them apart by view id; the debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'tvTicketNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ticket, "field 'layoutTicket' and method 'onViewClicked'");
    target.layoutTicket = Utils.castView(view, R.id.layout_ticket, "field 'layoutTicket'", RelativeLayout.class);
    layoutTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPointsNum = Utils.findRequiredViewAsType(source, R.id.tv_points_num, "field 'tvPointsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_points, "field 'layoutPoints' and method 'onViewClicked'");
    target.layoutPoints = Utils.castView(view, R.id.layout_points, "field 'layoutPoints'", RelativeLayout.class);
    layoutPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKeepNum = Utils.findRequiredViewAsType(source, R.id.tv_keep_num, "field 'tvKeepNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_keep, "field 'layoutKeep' and method 'onViewClicked'");
    target.layoutKeep = Utils.castView(view, R.id.layout_keep, "field 'layoutKeep'", RelativeLayout.class);
    layoutKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerPager.class);
    target.layoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layoutBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Taking the target into a local and nulling the field before clearing makes a second unbind
    // fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcOrder = null;
    target.rcOne = null;
    target.rcTwo = null;
    target.webView = null;
    target.ivHeader = null;
    target.ivSetting = null;
    target.ivSign = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvStatus = null;
    target.tvTicketNum = null;
    target.layoutTicket = null;
    target.tvPointsNum = null;
    target.layoutPoints = null;
    target.tvKeepNum = null;
    target.layoutKeep = null;
    target.banner = null;
    target.layoutBanner = null;

    // Listeners are removed because each anonymous listener holds the final target parameter, so a
    // view left with one would keep the fragment reachable.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    layoutTicketView.setOnClickListener(null);
    layoutTicketView = null;
    layoutPointsView.setOnClickListener(null);
    layoutPointsView = null;
    layoutKeepView.setOnClickListener(null);
    layoutKeepView = null;
  }
}
