/*
 * Connects MinePointsActivity to its layout. The constructor looks up four text views by id under
 * a root view, stores them in the activity's fields, and routes clicks on three of them to the
 * activity's onViewClicked. unbind reverses this by clearing the fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.quavalin.medicine.presentation.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class MinePointsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private MinePointsActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's own fields are cleared.
   */
  private View tvPointDetailView;
  private View tvPointLotteryView;
  private View tvTaskView;

  @UiThread
  public MinePointsActivity_ViewBinding(MinePointsActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePointsActivity_ViewBinding(final MinePointsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_point_detail, "field 'tvPointDetail' and method 'onViewClicked'");
    target.tvPointDetail = Utils.castView(view, R.id.tv_point_detail, "field 'tvPointDetail'", TextView.class);
    tvPointDetailView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_point_lottery, "field 'tvPointLottery' and method 'onViewClicked'");
    target.tvPointLottery = Utils.castView(view, R.id.tv_point_lottery, "field 'tvPointLottery'", TextView.class);
    tvPointLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tvTask' and method 'onViewClicked'");
    target.tvTask = Utils.castView(view, R.id.tv_task, "field 'tvTask'", TextView.class);
    tvTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only view, bound without a click listener.
    target.tvAllPoints = Utils.findRequiredViewAsType(source, R.id.tv_all_points, "field 'tvAllPoints'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePointsActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointDetail = null;
    target.tvPointLottery = null;
    target.tvTask = null;
    target.tvAllPoints = null;

    tvPointDetailView.setOnClickListener(null);
    tvPointDetailView = null;
    tvPointLotteryView.setOnClickListener(null);
    tvPointLotteryView = null;
    tvTaskView.setOnClickListener(null);
    tvTaskView = null;
  }
}
