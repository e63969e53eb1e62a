/*
 * Binds MoreActivity's layout views to its fields and sends clicks on six rows to the activity's
 * onViewClicked, with unbind reversing both. Each id lookup throws when the view is missing or has
 * another type, so the layout must keep all listed ids with the declared types. Two text views are
 * bound for display only, without a click handler. The binding can be cleared once; a second
 * unbind throws.
 */
package com.quavalin.medicine.presentation.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MoreActivity target;

  /**
   * References to the clickable rows, kept so unbind can remove their listeners once the
   * activity's fields are cleared.
   */
  private View layoutMinePointsView;
  private View llCollectView;
  private View llAttentionView;
  private View llSettingView;
  private View llServiceView;
  private View rlFeedbackLayoutView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can satisfy the ids below.
   */
  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Every clickable row here is cast to RelativeLayout, so changing a row's element type in the
    // layout makes the cast throw during binding.
    view = Utils.findRequiredView(source, R.id.layout_minePoints, "field 'layoutMinePoints' and method 'onViewClicked'");
    target.layoutMinePoints = Utils.castView(view, R.id.layout_minePoints, "field 'layoutMinePoints'", RelativeLayout.class);
    layoutMinePointsView = view;
    // All six rows share onViewClicked and receive the clicked view, so the activity distinguishes
    // them by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", RelativeLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onViewClicked'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", RelativeLayout.class);
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", RelativeLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", RelativeLayout.class);
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback_layout, "field 'rlFeedbackLayout' and method 'onViewClicked'");
    target.rlFeedbackLayout = Utils.castView(view, R.id.rl_feedback_layout, "field 'rlFeedbackLayout'", RelativeLayout.class);
    rlFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFeedbackReplyNewCount = Utils.findRequiredViewAsType(source, R.id.tv_feedback_reply_new_count, "field 'tvFeedbackReplyNewCount'", TextView.class);
    target.tv_pointsnum = Utils.findRequiredViewAsType(source, R.id.tv_pointsnum, "field 'tv_pointsnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // The target is copied and the field nulled before anything is cleared, so a second call
    // throws instead of running on a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMinePoints = null;
    target.llCollect = null;
    target.llAttention = null;
    target.llSetting = null;
    target.llService = null;
    target.rlFeedbackLayout = null;
    target.tvFeedbackReplyNewCount = null;
    target.tv_pointsnum = null;

    // Clearing listeners drops the anonymous listeners that hold the activity, so the views no
    // longer keep it reachable.
    layoutMinePointsView.setOnClickListener(null);
    layoutMinePointsView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    rlFeedbackLayoutView.setOnClickListener(null);
    rlFeedbackLayoutView = null;
  }
}
